package com.galrato.c.interfaces.feedlist;

import static com.galrato.app.wifipro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrato.c.ad.SdkTestSupport;
import com.galrato.c.ad.SdkTestSupport.Calls;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.dl.STTDownloadConfirmCallback;
import com.galrato.c.interfaces.dl.STTDownloadConfirmListener;
import com.alibaba.fastjson.JSON;
import com.galrato.stubserver.AdServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** 信息流自渲染（GDT / 京东 / 穿山甲）：加载、绑定视图、曝光，用户点了登记的视图才回调点击并上报 */
@RunWith(RobolectricTestRunner.class)
public class STTNativeAdTest {

    @Rule
    public final SdkTestSupport.Sdk sdk = new SdkTestSupport.Sdk();

    @Test
    public void gdtAdBindsAndAClickReachesTheListenerAndTheServer() {
        loadBindAndClick("wifipro_main_wifi", "gdt_main_wifi");
    }

    @Test
    public void jdAdBindsAndAClickReachesTheListenerAndTheServer() {
        loadBindAndClick("wifipro_main_cpu", "jd_main_cpu");
    }

    @Test
    public void csjAdBindsAndAClickReachesTheListenerAndTheServer() {
        loadBindAndClick("wifipro_main_speed", "csj_main_speed");
    }

    @Test
    public void gdtAdBoundWithoutAListenerStaysInItsPlaceAndTakesAClick() {
        bindInPlaceWithoutListenerAndClick("wifipro_main_wifi");
    }

    @Test
    public void csjAdBoundWithoutAListenerStaysInItsPlaceAndTakesAClick() {
        bindInPlaceWithoutListenerAndClick("wifipro_main_speed");
    }

    @Test
    public void adTheServerLetsTheSdkCacheBindsThroughItsWrapper() throws Exception {
        SdkTestSupport.initSdk(SdkTestSupport.adData(p -> p.getJSONObject("wifipro_table_coin").getJSONObject("a").put("adCache", 1)));
        Activity activity = SdkTestSupport.startActivity();
        STTNativeAdData adItem = SdkTestSupport.firstAd(SdkTestSupport.loadNative(activity, "wifipro_table_coin"));
        assertTrue(adItem instanceof STTNativeAdDataInterceptor);

        Button downloadButton = new Button(activity);
        Calls adCalls = SdkTestSupport.showNative(activity, adItem, downloadButton);
        downloadButton.performClick();
        waitFor(() -> adCalls.names.contains("onADClicked"));
    }

    @Test
    public void clickOnGdtAppAdWaitsForTheAppsDownloadConfirmation() {
        Activity activity = SdkTestSupport.startActivity();
        Calls confirmCalls = new Calls();
        STTNativeAdData adItem = SdkTestSupport.firstAd(SdkTestSupport.loadNative(activity, "wifipro_app", confirmCalls.of(STTDownloadConfirmListener.class)));
        assertTrue(adItem.isAppAd());

        Button downloadButton = new Button(activity);
        Calls adCalls = SdkTestSupport.showNative(activity, adItem, downloadButton);
        downloadButton.performClick();
        assertEquals(activity, confirmCalls.lastArgs.get("onDownloadConfirm")[0]);
        ((STTDownloadConfirmCallback) confirmCalls.lastArgs.get("onDownloadConfirm")[2]).onCancel();
        shadowOf(getMainLooper()).idle();
        assertFalse(adCalls.names.contains("onADClicked"));

        downloadButton.performClick();
        ((STTDownloadConfirmCallback) confirmCalls.lastArgs.get("onDownloadConfirm")[2]).onConfirm();
        waitFor(() -> adCalls.names.contains("onADClicked"));
    }

    @Test
    public void jdAdBoundWithoutAClickableListTakesClicksOnItsView() {
        Activity activity = SdkTestSupport.startActivity();
        STTNativeAdData adItem = SdkTestSupport.firstAd(SdkTestSupport.loadNative(activity, "wifipro_main_cpu"));
        FrameLayout view = new FrameLayout(activity);
        Calls adCalls = new Calls();
        adItem.bindActivity(activity);
        SdkTestSupport.showScreen(activity).addView(adItem.bindView(view, null, new FrameLayout.LayoutParams(0, 0), null, adCalls.of(STTNativeAdListener.class)));
        waitFor(() -> adCalls.names.contains("onADExposed"));
        view.performClick();
        waitFor(() -> adCalls.names.contains("onADClicked"));
    }

    @Test
    public void feedPlacementOnTheOwnApiSourceEndsInOnAdError() throws Exception {
        SdkTestSupport.initSdk(SdkTestSupport.adData(p -> p.put("wifipro_feed_api", JSON.parseObject("{\"a\": {}, \"d\": [{\"sourceId\": 901, \"adType\": 4, "
                + "\"requestUrl\": \"{host}/stt/bid\", \"impId\": \"wifipro_splash_imp\", \"askAdType\": 4, \"strategyId\": \"st_feed_api\"}]}"))));
        Calls calls = SdkTestSupport.loadNative(SdkTestSupport.startActivity(), "wifipro_feed_api");
        assertEquals(Collections.singletonList("onAdError"), calls.names);
    }

    @Test
    public void placementTheServerDoesNotKnowEndsInOnAdError() {
        Calls calls = SdkTestSupport.loadNative(SdkTestSupport.startActivity(), "wifipro_unknown");
        assertEquals(Collections.singletonList("onAdError"), calls.names);
        assertEquals(10000, ((STTAdError) calls.lastArgs.get("onAdError")[0]).getCode());
    }

    private void loadBindAndClick(String posId, String vendorCodeId) {
        Activity activity = SdkTestSupport.startActivity();
        Calls loadCalls = SdkTestSupport.loadNative(activity, posId);
        STTNativeAdData adItem = SdkTestSupport.firstAd(loadCalls);
        assertTrue(adItem.getTitle(), adItem.getTitle().contains(vendorCodeId));

        Button downloadButton = new Button(activity);
        Calls adCalls = SdkTestSupport.showNative(activity, adItem, downloadButton);
        assertEquals(Collections.singletonList("onADExposed"), adCalls.names);
        downloadButton.performClick();
        waitFor(() -> adCalls.names.contains("onADClicked"));
        waitFor(() -> AdServer.reports().stream().anyMatch(r -> "click".equals(r.getString("act")) && posId.equals(r.getString("clid"))));
    }

    /** 广告视图已在页面中部（前后各有一个视图）时绑定，不给监听：包装后仍在原位，曝光后点击照常上报 */
    private void bindInPlaceWithoutListenerAndClick(String posId) {
        Activity activity = SdkTestSupport.startActivity();
        STTNativeAdData adItem = SdkTestSupport.firstAd(SdkTestSupport.loadNative(activity, posId));
        LinearLayout screen = SdkTestSupport.showScreen(activity);
        FrameLayout view = new FrameLayout(activity);
        Button downloadButton = new Button(activity);
        view.addView(downloadButton);
        screen.addView(new TextView(activity));
        screen.addView(view);
        screen.addView(new TextView(activity));

        adItem.bindActivity(activity);
        View adView = adItem.bindView(view, null, new FrameLayout.LayoutParams(0, 0), Collections.singletonList(downloadButton), (STTNativeAdListener) null);
        assertEquals(1, screen.indexOfChild(adView));
        waitFor(() -> AdServer.reports().stream().anyMatch(r -> "exposure".equals(r.getString("act")) && posId.equals(r.getString("clid"))));
        downloadButton.performClick();
        waitFor(() -> AdServer.reports().stream().anyMatch(r -> "click".equals(r.getString("act")) && posId.equals(r.getString("clid"))));
    }
}
