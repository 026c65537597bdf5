package com.galrato.c.interfaces.splash;

import static com.galrato.app.wifipro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import com.galrato.c.ad.SdkTestSupport;
import com.galrato.c.ad.SdkTestSupport.Calls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 多代码位开屏：主代码位无数据源时由加载成功的另一个代码位展示 */
@RunWith(RobolectricTestRunner.class)
public class STTMISplashAdTest {

    @Rule
    public final SdkTestSupport.Sdk sdk = new SdkTestSupport.Sdk();

    @Test
    public void anotherCodeIdIsShownWhenTheMainOneHasNoSource() {
        Activity activity = SdkTestSupport.startActivity();
        LinearLayout container = SdkTestSupport.showScreen(activity);
        Calls calls = new Calls();
        STTMISplashAd splash = new STTMISplashAd(new String[]{"wifipro_none", "wifipro_splash"}, calls.of(STTSplashAdExtListener.class));
        splash.load(activity);

        waitFor(() -> calls.names.contains("onAdLoaded"));
        assertTrue(splash.show(container));
        waitFor(() -> calls.names.contains("onAdExposure"));
        assertEquals(1, container.getChildCount());
        assertEquals("[onAdLoaded, onAdShow, onAdExposure]", calls.names.subList(0, 3).toString());
    }
}
