package com.galrato.c.interfaces.banner;

import static com.galrato.app.wifipro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galrato.c.ad.SdkTestSupport;
import com.galrato.c.ad.SdkTestSupport.Calls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 横幅：穿山甲横幅模板放进 App 给的容器，上屏后曝光 */
@RunWith(RobolectricTestRunner.class)
public class STTBannerAdTest {

    @Rule
    public final SdkTestSupport.Sdk sdk = new SdkTestSupport.Sdk();

    @Test
    public void csjBannerIsPlacedInTheContainerAndExposed() {
        Activity activity = SdkTestSupport.startActivity();
        LinearLayout container = SdkTestSupport.showScreen(activity);
        Calls calls = new Calls();
        new STTBannerAd("wifipro_banner", calls.of(STTBannerAdListener.class)).loadAndShow(activity, container);

        waitFor(() -> calls.names.contains("onAdExposure"));
        assertTrue(calls.names.toString(), calls.names.indexOf("onAdShow") < calls.names.indexOf("onAdExposure"));
        ViewGroup adView = (ViewGroup) container.getChildAt(0);
        assertEquals(1, adView.getChildCount());
        adView.getChildAt(0).performClick();
        waitFor(() -> calls.names.contains("onAdClicked"));
    }
}
