package com.galrato.c.interfaces.interstitial;

import static com.galrato.app.wifipro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.galrato.c.ad.SdkTestSupport;
import com.galrato.c.ad.SdkTestSupport.Calls;
import com.galrato.c.interfaces.STTVideoConfig;
import com.galrato.c.interfaces.dl.STTDownloadConfirmListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** 半屏插屏：经穿山甲模板插屏加载、展示，用户按返回键关闭 */
@RunWith(RobolectricTestRunner.class)
public class STTInterstitialHalfScreenAdTest {

    @Rule
    public final SdkTestSupport.Sdk sdk = new SdkTestSupport.Sdk();

    @Test
    public void csjInterstitialLoadsShowsAndIsDismissedByBack() {
        Activity activity = SdkTestSupport.startActivity();
        Calls calls = new Calls();
        STTVideoConfig videoConfig = new STTVideoConfig.Builder().setAutoPlayMuted(true).build();
        STTInterstitialHalfScreenAd screenAd = new STTInterstitialHalfScreenAd(activity, "wifipro_screen",
                calls.of(STTExpressInterstitialAdListener.class), true, videoConfig);
        screenAd.setDownloadConfirmListener(STTDownloadConfirmListener.DEFAULT);
        screenAd.load();
        waitFor(() -> calls.names.contains("onAdLoaded"));

        screenAd.show();
        waitFor(() -> calls.names.contains("onAdExposure"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.onBackPressed();
        waitFor(() -> calls.names.contains("onAdDismissed"));
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow", "onAdExposure", "onAdDismissed"), calls.names);
    }
}
