/*
 * Implements both load callbacks as empty methods, so subclasses override only the ones they need.
 */
package com.galrato.c.interfaces.feedlist;

import com.galrato.c.interfaces.STTAdError;

public class STTAdLoadListenerAdapter implements STTAdLoadListener {
    @Override
    public void onLoadCompleted() {

    }

    @Override
    public void onLoadError(STTAdError errorInfo) {

    }
}
