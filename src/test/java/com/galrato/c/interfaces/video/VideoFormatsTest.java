package com.galrato.c.interfaces.video;

import static com.galrato.app.wifipro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galrato.c.ad.SdkTestSupport;
import com.galrato.c.ad.SdkTestSupport.Calls;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTVideoConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 视频的其余格式：穿山甲全屏视频(wifipro_full_video)与激励视频(wifipro_cj_video)，加载后由 App 展示 */
@RunWith(RobolectricTestRunner.class)
public class VideoFormatsTest {

    @Rule
    public final SdkTestSupport.Sdk sdk = new SdkTestSupport.Sdk();

    private Activity activity;
    private final Calls calls = new Calls();

    @Before
    public void setUp() {
        activity = SdkTestSupport.startActivity();
    }

    @Test
    public void fullScreenVideoLoadsPlaysAndIsClosed() {
        STTFullScreenVideoAd ad = new STTFullScreenVideoAd("wifipro_full_video", "金币", 10, "user1", true,
                calls.of(STTFullScreenVideoAdListenerExt.class));
        ad.load(activity);

        waitFor(() -> calls.names.contains("onAdLoaded"));
        assertTrue(ad.show());
        waitFor(() -> calls.names.contains("onAdVideoCompleted"));
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(() -> calls.names.contains("onAdDismissed"));
        assertEquals("[onAdLoaded, onAdShow, onAdExposure, onAdVideoCompleted, onAdDismissed]", calls.names.toString());
    }

    @Test
    public void fullScreenVideo2LoadsThenShows() {
        STTFullScreenVideoAd2 ad = new STTFullScreenVideoAd2(activity, "wifipro_full_video",
                calls.of(STTFullScreenVideoAdListener2.class), STTVideoConfig.DEFAULT);
        ad.load();

        waitFor(() -> calls.names.contains("onAdLoaded"));
        waitFor(() -> calls.names.contains("onAdVideoCached"));
        ad.show();
        waitFor(() -> calls.names.contains("onAdExposure"));
    }

    @Test
    public void fullScreenRewardVideoGivesAnErrorWhereThePlacementHasNoFullScreenSource() {
        STTFullScreenRewardVideoAd ad = new STTFullScreenRewardVideoAd("wifipro_cj_video", "金币", 10, "user1", true,
                calls.of(STTFullScreenVideoAdListenerExt.class));
        ad.load(activity);

        waitFor(() -> calls.names.contains("onAdError"));
        assertEquals(10000, ((STTAdError) calls.lastArgs.get("onAdError")[0]).getCode());
        assertFalse(ad.show());
    }

    @Test
    public void miFullScreenVideoTriesTheNextCodeId() {
        STTMIFullScreenVideoAd ad = new STTMIFullScreenVideoAd(new String[]{"wifipro_none", "wifipro_full_video"},
                calls.of(STTFullScreenVideoAdListener2.class), STTVideoConfig.DEFAULT);
        ad.load(activity);

        waitFor(() -> calls.names.contains("onAdLoaded"));
        assertTrue(ad.show());
        waitFor(() -> calls.names.contains("onAdExposure"));
    }

    @Test
    public void miExpressRewardVideoTriesTheNextCodeIdAndRewards() {
        STTMIExpressRewardVideoAd ad = new STTMIExpressRewardVideoAd(new String[]{"wifipro_none", "wifipro_cj_video"}, true,
                calls.of(STTExpressRewardVideoAdListener.class));
        ad.load(activity);

        waitFor(() -> calls.names.contains("onAdLoaded"));
        assertTrue(ad.show(activity));
        waitFor(() -> calls.names.contains("onReward"));
    }
}
