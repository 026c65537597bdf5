/*
 * Adds a reward-video load callback that receives the ad controller.
 */
package com.galrato.c.interfaces.video;

import com.galrato.c.interfaces.STTAdController;

public interface STTRewardVideoAdListener2 extends  STTRewardVideoAdListener{

    void onAdLoaded(STTAdController sttAdController);
}
