/*
 * A loader contract where load takes a listener and returns a boolean, and isLoaded reports the
 * loaded state.
 */
package com.galrato.c.interfaces.feedlist;

public interface STTNativeAdLoader {

    boolean isLoaded();

    boolean load(STTAdLoadListener loadListener);

}
