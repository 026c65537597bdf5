/*
 * Controller for native ads that keeps the loaded ad objects in nativeAds. It subscribes to the
 * channel list with AD_TICK added. On recycle it releases either the ads themselves or only its
 * references to them, depending on a flag on the request.
 */
package com.galrato.c.v.b.adcontrol;

import com.galrato.c.common.log.Logger;
import com.galrato.c.a.task.event.StringList;
import com.galrato.c.service.AdChannel;
import com.galrato.c.interfaces.feedlist.STTNativeAdData;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdController extends AbstractAdController {

    public List<STTNativeAdData> nativeAds = new ArrayList<>();

    @Override
    protected final StringList createTopics() {
        return AdChannel.CHANNELS.copy()
                .add(AdChannel.AD_TICK);
    }

    //回收广告对象
    @Override
    public boolean recycle() {
        Logger.debug("abcrcycler", getClass().getSimpleName() + " reed");
        // The base recycle runs first, so event topics are unregistered before any ad is touched.
        super.recycle();
        // The retain decision requires a non-null adInfo; without it, every ad is recycled.
        boolean retain = adInfo != null && adInfo.hasFlag("com.sdk.key.ESP", 2048);
        Logger.info("BASCHDLER", getClass().getSimpleName() + " reed, atoreed = " + retain);

        // Without the flag each ad is recycled and then the list is cleared; with it the list is
        // only cleared, leaving the ad objects usable by whoever still holds them.
        if (!retain) {

            if (nativeAds != null && nativeAds.size() > 0) {

                for (int i = 0; i < nativeAds.size(); i++) {
                    nativeAds.get(i).recycle();
                }

                nativeAds.clear();
            }

        } else if (nativeAds != null && nativeAds.size() > 0) {
            //不调用各广告的 recycle，只清空列表
            nativeAds.clear();
        }

        return true;
    }
}
