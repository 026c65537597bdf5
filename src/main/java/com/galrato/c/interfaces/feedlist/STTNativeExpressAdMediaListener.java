/*
 * Receives video events of an express ad: start, resume, pause, completion, caching, and errors
 * carrying an STTAdError.
 */
package com.galrato.c.interfaces.feedlist;

import com.galrato.c.interfaces.STTAdError;

public interface STTNativeExpressAdMediaListener {

    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoCompleted();

    void onVideoError(STTAdError error);

    void onVideoCache();
}
