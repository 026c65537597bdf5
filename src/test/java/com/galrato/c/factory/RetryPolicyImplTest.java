package com.galrato.c.factory;

import static com.galrato.app.wifipro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.galrato.c.ad.SdkTestSupport;
import com.galrato.c.ad.SdkTestSupport.Calls;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.interstitial.STTExpressInterstitialAdListener;
import com.galrato.c.interfaces.interstitial.STTInterstitialHalfScreenAd;
import com.galrato.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** 数据源失败时换下一个：信息流重试到第二个数据源；不重试的类型（插屏）把错误交给监听 */
@RunWith(RobolectricTestRunner.class)
public class RetryPolicyImplTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void feedWhoseFirstSourceFailsLoadsFromTheSecond() throws Exception {
        // table_gift: GDT 在前（代码位置空，GDT 回错误），穿山甲在后
        SdkTestSupport.initSdk(SdkTestSupport.adData(p -> source(p, "wifipro_table_gift", 0).put("codeId", "")));
        Calls calls = SdkTestSupport.loadNative(SdkTestSupport.startActivity(), "wifipro_table_gift");
        assertEquals(Collections.singletonList("onAdLoaded"), calls.names);
        assertTrue(SdkTestSupport.firstAd(calls).getTitle().contains("csj_table_gift"));
    }

    @Test
    public void interstitialIsNotRetriedAndItsErrorReachesTheListener() throws Exception {
        SdkTestSupport.initSdk(SdkTestSupport.adData(p -> {
            JSONObject first = source(p, "wifipro_screen", 0);
            p.getJSONObject("wifipro_screen").getJSONArray("d").add(1, first.clone());
            first.put("codeId", "");
        }));
        Activity activity = SdkTestSupport.startActivity();
        Calls calls = new Calls();
        new STTInterstitialHalfScreenAd(activity, "wifipro_screen", calls.of(STTExpressInterstitialAdListener.class), true, null).load();
        waitFor(() -> !calls.names.isEmpty());
        assertEquals(Collections.singletonList("onAdError"), calls.names);
        assertEquals(40006, ((STTAdError) calls.lastArgs.get("onAdError")[0]).getCode()); // 穿山甲替身的错误
    }

    private static JSONObject source(JSONObject placements, String posId, int index) {
        return placements.getJSONObject(posId).getJSONArray("d").getJSONObject(index);
    }
}
