package com.galrato.c.interfaces.splash;

import static com.galrato.app.wifipro.AppTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrato.c.ad.SdkTestSupport;
import com.galrato.c.ad.SdkTestSupport.Calls;
import com.stt.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 开屏：自有 API 开屏（数据源 901）从加载、放进容器展示到倒计时结束关闭 */
@RunWith(RobolectricTestRunner.class)
public class STTSplashAdTest {

    @Rule
    public final SdkTestSupport.Sdk sdk = new SdkTestSupport.Sdk();

    @Test
    public void ownSplashLoadsShowsInTheContainerTicksAndIsDismissed() {
        Activity activity = SdkTestSupport.startActivity();
        LinearLayout container = SdkTestSupport.showScreen(activity);
        Calls calls = new Calls();
        STTSplashAd splash = new STTSplashAd("wifipro_splash", calls.of(STTSplashAdExtListener.class));
        splash.load(activity);

        waitFor(() -> calls.names.contains("onAdLoaded"));
        assertTrue(splash.show(container));
        ImageView image = container.findViewById(R.id.sttapi_ad_img);
        assertNotNull(image.getDrawable()); // 服务端出价里的图片
        waitFor(() -> calls.names.contains("onAdDismissed"));
        assertTrue(calls.names.toString(), calls.names.indexOf("onAdShow") < calls.names.indexOf("onAdTick"));
        assertTrue(calls.names.contains("onAdExposure"));
    }
}
