/*
 * A callback that receives the list of loaded STTMultiAdData items, alongside whatever
 * STTBaseListener declares.
 */
package com.galrato.c.interfaces.feedlist;

import com.galrato.c.interfaces.STTBaseListener;

import java.util.List;

public interface STTMultiAdDataLoadListener extends STTBaseListener {

    void onAdLoaded(List<STTMultiAdData> list);
}
