package com.galrato.c.interfaces.splash;

import static android.os.Looper.getMainLooper;
import static com.galrato.app.wifipro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrato.c.ad.SdkTestSupport;
import com.galrato.c.ad.SdkTestSupport.Calls;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.stubserver.AdServer;
import com.stt.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** 开屏：自有 API 开屏（数据源 901）从加载、放进容器展示到倒计时结束关闭；调用方的跳过按钮 */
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

    @Test
    public void theCallersSkipViewIsShownOverTheSplashAndATapSkipsAndDismissesItWithoutAClick() {
        Activity activity = SdkTestSupport.startActivity();
        LinearLayout container = SdkTestSupport.showScreen(activity);
        Calls calls = new Calls();
        TextView skip = new TextView(activity);
        STTSplashAd splash = new STTSplashAd("wifipro_splash", calls.of(STTSplashAdExtListener.class), skip,
                new FrameLayout.LayoutParams(100, 50, Gravity.TOP | Gravity.END));
        splash.load(activity);

        waitFor(() -> calls.names.contains("onAdLoaded"));
        assertTrue(splash.show(container));
        waitFor(() -> calls.names.contains("onAdTick"));
        assertTrue(skip.isShown());
        ViewGroup splashView = (ViewGroup) skip.getParent(); // 与开屏图片同一容器，排在最后即盖在图片上
        assertNotNull(splashView.findViewById(R.id.sttapi_ad_img));
        assertEquals(skip, splashView.getChildAt(splashView.getChildCount() - 1));
        assertEquals(Gravity.TOP | Gravity.END, ((FrameLayout.LayoutParams) skip.getLayoutParams()).gravity);
        int ticks = Collections.frequency(calls.names, "onAdTick");

        skip.performClick();
        skip.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Arrays.asList("onAdSkip", "onAdDismissed"), calls.names.subList(calls.names.indexOf("onAdSkip"), calls.names.size()));
        assertEquals(ticks, Collections.frequency(calls.names, "onAdTick")); // 倒计时停了
        waitFor(() -> AdServer.reports().stream().anyMatch(r -> "dismiss".equals(r.getString("act"))));
        assertFalse(calls.names.contains("onAdClicked"));
        assertFalse(AdServer.reports().stream().anyMatch(r -> "click".equals(r.getString("act"))));
    }

    @Test
    public void ownSplashWithNoBidOrABidWithoutAnImageEndsInOnAdError() throws Exception {
        String[] answer = new String[1];
        HttpServer bidServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bidServer.createContext("/", ex -> {
            byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        bidServer.start();
        try {
            String url = "http://localhost:" + bidServer.getAddress().getPort() + "/bid";
            SdkTestSupport.initSdk(SdkTestSupport.adData(p -> p.getJSONObject("wifipro_splash").getJSONArray("d").getJSONObject(0).put("requestUrl", url)));
            for (String bid : new String[]{"{\"status\":200,\"bid\":[]}", "{\"status\":200}", "{\"status\":200,\"bid\":[{\"adtype\":2}]}"}) {
                answer[0] = bid;
                Calls calls = new Calls();
                new STTSplashAd("wifipro_splash", calls.of(STTSplashAdExtListener.class)).load(SdkTestSupport.startActivity());
                waitFor(() -> !calls.names.isEmpty());
                assertEquals(bid, Collections.singletonList("onAdError"), calls.names);
                assertEquals(bid, 150000, ((STTAdError) calls.lastArgs.get("onAdError")[0]).getCode());
            }
        } finally {
            bidServer.stop(0);
        }
    }
}
