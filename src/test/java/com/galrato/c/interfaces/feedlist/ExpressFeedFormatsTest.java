package com.galrato.c.interfaces.feedlist;

import static com.galrato.app.wifipro.AppTestSupport.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;

import com.galrato.c.ad.SdkTestSupport;
import com.galrato.c.ad.SdkTestSupport.Calls;
import com.galrato.c.interfaces.STTAdError;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * 信息流的其余格式：模板广告(穿山甲模板代码位 wifipro_express)经 FeedListAdLoader / NativeExpressAdLoader 到 App；
 * 多代码位的类在前一个代码位无数据源时换下一个，全部失败时回调最后一次的错误
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressFeedFormatsTest {

    @Rule
    public final SdkTestSupport.Sdk sdk = new SdkTestSupport.Sdk();

    private Activity activity;
    private LinearLayout container;
    private final Calls calls = new Calls();

    @Before
    public void setUp() {
        activity = SdkTestSupport.startActivity();
        container = SdkTestSupport.showScreen(activity);
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> loaded() {
        waitFor(() -> calls.names.contains("onAdLoaded") || calls.names.contains("onAdError"));
        assertEquals(calls.names.toString(), "onAdLoaded", calls.names.get(0));
        return (List<T>) calls.lastArgs.get("onAdLoaded")[0];
    }

    @Test
    public void nativeExpressAdGivesTemplateAdsThatRenderAndAreExposed() {
        new STTNativeExpressAd("wifipro_express", 2, STTAdSize.AUTO, calls.of(STTFeedListAdListener.class)).load(activity);

        List<STTAdView> ads = loaded();
        assertEquals(2, ads.size());
        STTAdView ad = ads.get(0);
        ad.render(activity);
        waitFor(() -> ad.getView() != null);
        // 没给宽度(AUTO)：铺满屏幕宽
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, ad.getView().getLayoutParams().width);
        container.addView(ad.getView());
        waitFor(() -> calls.names.contains("onADExposed"));
    }

    @Test
    public void nativeExpressAd2TriesTheNextCodeIdAndRecyclesItsAds() {
        STTNativeExpressAd2 ad2 = new STTNativeExpressAd2(new String[]{"wifipro_none", "wifipro_express"}, 1, STTAdSize.AUTO,
                calls.of(STTFeedListAdListener.class));
        ad2.load(activity);

        List<STTAdView> ads = loaded();
        assertEquals(1, ads.size());
        // 回收后广告的请求已释放，展示出来也不再回调
        ad2.recycle();
        shadowOf(getMainLooper()).idle();
        ads.get(0).render(activity);
        waitFor(() -> ads.get(0).getView() != null);
        container.addView(ads.get(0).getView());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(calls.names.toString(), calls.names.contains("onADExposed"));
    }

    @Test
    public void miNativeExpressAdGivesTheLastErrorWhenNoCodeIdHasASource() {
        new STTMINativeExpressAd(new String[]{"wifipro_none", "wifipro_banner"}, 1, STTAdSize.AUTO,
                calls.of(STTFeedListAdListener.class)).load(activity);

        waitFor(() -> calls.names.contains("onAdError"));
        assertEquals(10000, ((STTAdError) calls.lastArgs.get("onAdError")[0]).getCode());
        assertEquals(1, calls.names.size());
    }

    @Test
    public void nativeExpressAd3GivesTemplateAdDataThatRendersAndIsExposed() {
        new STTNativeExpressAd3("wifipro_express", 1, calls.of(STTNativeExpressLoadListener.class)).load(activity);

        List<STTNativeExpressAdData> ads = loaded();
        Calls adCalls = new Calls();
        ads.get(0).render(activity, adCalls.of(STTNativeExpressAdListener.class));
        waitFor(() -> adCalls.names.contains("onADRenderSuccess"));
        container.addView(ads.get(0).getView());
        waitFor(() -> adCalls.names.contains("onADExposed"));
    }

    @Test
    public void miNativeExpressAd3TriesTheNextCodeId() {
        new STTMINativeExpressAd3(new String[]{"wifipro_none", "wifipro_express"}, 1, STTAdSize.AUTO,
                calls.of(STTNativeExpressLoadListener.class)).load(activity);

        assertEquals(1, loaded().size());
    }

    @Test
    public void miNativeAdTriesTheNextCodeIdForSelfRenderAds() {
        new STTMINativeAd(new String[]{"wifipro_none", "wifipro_main_speed"}, 1,
                calls.of(STTFeedListNativeAdListener.class)).load(activity);

        List<STTNativeAdData> ads = loaded();
        assertEquals("广告 csj_main_speed-1", ads.get(0).getTitle());
    }
}
