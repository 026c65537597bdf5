package com.galrato.sdk.view.loader.splashad.render;

import com.galrato.c.a.task.event.Event;
import com.galrato.c.a.task.event.EventBus;
import com.galrato.c.base.net.NetResult;
import com.galrato.c.base.net.error.NetError;
import com.galrato.c.common.log.Logger;
import com.galrato.c.interfaces.STTAdError;

/**
 * 开屏图片下载失败: 通知出错.
 */
public final class ImageErrorCallback implements NetResult.FailureListener {

    final SplashAdState state;

    public ImageErrorCallback(SplashAdState state) {
        this.state = state;
    }

    @Override
    public final void onError(NetError error) {
        Logger.debug("AISLSHHDLE", "image error " + error);
        EventBus.post(Event.create("error", state.bidResponse.adRequest, new STTAdError(150005, "广告无填充")));
    }
}
