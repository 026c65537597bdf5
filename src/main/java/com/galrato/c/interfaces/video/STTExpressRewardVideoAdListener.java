/*
 * Extends the reward video listener with a cached-video callback and provides EMPTY, one shared
 * instance whose callbacks all do nothing, for places that need a listener but want events
 * discarded.
 */
package com.galrato.c.interfaces.video;

import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;

public interface STTExpressRewardVideoAdListener extends STTRewardVideoAdListener2 {
    STTExpressRewardVideoAdListener EMPTY = new STTExpressRewardVideoAdListener() {
        @Override
        public final void onAdLoaded(STTAdController adController) {}
        @Override
        public final void onAdClicked() {}
        @Override
        public final void onAdShow() {}
        @Override
        public final void onAdVideoCompleted() {}
        @Override
        public final void onAdExposure() {}
        @Override
        public final void onReward() {}
        @Override
        public final void onAdDismissed() {}
        @Override
        public final void onAdError(STTAdError error) {}
        @Override
        public final void onAdVideoCached() {}
    };

    /**
     * Every implementation, EMPTY included, must define this on top of the inherited callbacks.
     */
    void onAdVideoCached();
}
