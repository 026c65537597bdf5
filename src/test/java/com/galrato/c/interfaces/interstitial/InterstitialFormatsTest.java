package com.galrato.c.interfaces.interstitial;

import static com.galrato.app.wifipro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galrato.c.ad.SdkTestSupport;
import com.galrato.c.ad.SdkTestSupport.Calls;
import com.galrato.c.interfaces.STTVideoConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 插屏的其余格式：穿山甲插屏模板(wifipro_screen)在对话框里展示 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialFormatsTest {

    @Rule
    public final SdkTestSupport.Sdk sdk = new SdkTestSupport.Sdk();

    private Activity activity;
    private final Calls calls = new Calls();

    @Before
    public void setUp() {
        activity = SdkTestSupport.startActivity();
    }

    @Test
    public void interstitialAdShowsRightAfterLoadingAndReportsItsDismissal() {
        new STTInterstitialAd("wifipro_screen", calls.of(STTInterstitialAdListener.class))
                .loadAndShow(activity, false, STTVideoConfig.DEFAULT);

        waitFor(() -> calls.names.contains("onAdExposure"));
        assertEquals(calls.names.toString(), "onAdShow", calls.names.get(0));
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(() -> calls.names.contains("onAdDismissed"));
    }

    @Test
    public void miHalfScreenAdTriesTheNextCodeIdAndShowsOnRequest() {
        STTMIInterstitialHalfScreenAd ad = new STTMIInterstitialHalfScreenAd(activity, new String[]{"wifipro_none", "wifipro_screen"},
                calls.of(STTExpressInterstitialAdListener.class), false, STTVideoConfig.DEFAULT);
        ad.load();

        waitFor(() -> calls.names.contains("onAdLoaded"));
        assertTrue(ad.show());
        waitFor(() -> calls.names.contains("onAdExposure"));
        assertEquals("[onAdLoaded, onAdShow, onAdExposure]", calls.names.toString());
    }

    @Test
    public void fullScreenAdLoadsThenShows() {
        STTInterstitialFullScreenAd ad = new STTInterstitialFullScreenAd(activity, "wifipro_screen",
                calls.of(STTExpressInterstitialAdListener.class), false, STTVideoConfig.DEFAULT);
        ad.load();

        waitFor(() -> calls.names.contains("onAdLoaded"));
        ad.show();
        waitFor(() -> calls.names.contains("onAdExposure"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
