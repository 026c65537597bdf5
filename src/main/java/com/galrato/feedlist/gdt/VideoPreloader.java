/*
 * Chooses one preloader when the class loads, based on the SDK version, and sends every static
 * preload call through it; only the caching variant waits for the ad video to be cached before
 * notifying the listener.
 */
package com.galrato.feedlist.gdt;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.galrato.c.common.log.Logger;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.feedlist.STTAdLoadListener;
import com.galrato.c.v.b.adcontrol.SdkVersion;

public final class VideoPreloader {

    static final class VideoCachePreloader extends BasePreloader {
        @Override
        public boolean preload(NativeUnifiedADData adResponse, final STTAdLoadListener listener) {
            // The listener is notified later from the SDK callback; true is returned before
            // caching finishes.
            adResponse.preloadVideo(new VideoPreloadListener() {
                @Override
                public void onVideoCached() {
                    listener.onLoadCompleted();
                }

                @Override
                public void onVideoCacheFailed(int code, String message) {
                    listener.onLoadError(new STTAdError(code, message));
                }
            });
            return true;
        }

        @Override
        public String toString(){
            return "V100";
        }
    }

    /**
     * Uses the base preload, which reports completion at once without caching anything.
     */
    static final class V50Preloader extends BasePreloader {

        @Override
        public String toString(){
            return "V50";
        }
    }

    public static class BasePreloader {

        public boolean preload(NativeUnifiedADData adResponse, final STTAdLoadListener listener) {
            // Logs the static field, so it names the selected variant.
            Logger.d("GTFEDLCPT","plvdo2 etr = "+preloader.toString());
            listener.onLoadCompleted();
            return true;
        }
    }
    static BasePreloader preloader;

    static {
        // A version of exactly 4.1 gets the non-caching preloader.
        if (SdkVersion.getSdkVersion() > 4.1) {
            preloader = new VideoCachePreloader();
        } else {
            preloader = new V50Preloader();
        }
    }

    public static boolean preload(NativeUnifiedADData adResponse, final STTAdLoadListener listener) {
        Logger.d("GTFEDLCPT","plvdo1 etr = "+preloader.toString());
        // The delegate's result is ignored; the outcome reaches the caller only through the
        // listener.
        preloader.preload(adResponse,listener);
        return true;
    }

}
