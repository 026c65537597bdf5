package com.galrato.c.f.cloudcache;

import static com.galrato.app.wifipro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.ad.AdType;
import com.galrato.c.ad.SdkTestSupport;
import com.galrato.c.core.common.RequestCallback;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.sdk.load.request.model.AdLoadParams;
import com.galrato.services.ServiceLocator;
import com.galrato.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 广告位配置：服务端应答解析成数据源，开屏配置按 triggerTime 缓存（不足 60 秒不缓存） */
@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void splashConfigIsParsedAndCachedSoItLoadsWithTheServerDown() throws Exception {
        SdkTestSupport.initSdk(null);
        AdLoadParams slot = ((AdResult) loadSplashConfig()).source.getLoadParams();
        assertEquals(901, slot.sourceId);
        assertEquals("wifipro_splash_imp", slot.impId);
        assertTrue(slot.requestUrl, slot.requestUrl.matches("http://localhost:\\d+/stt/bid"));

        StubServer.stop();
        assertEquals(901, ((AdResult) loadSplashConfig()).source.getSourceId());
    }

    @Test
    public void configKeptUnderAMinuteIsNotCached() throws Exception {
        SdkTestSupport.initSdk(SdkTestSupport.adData(p -> p.getJSONObject("wifipro_splash").getJSONObject("a")
                .getJSONObject("cidConfig").put("triggerTime", 30)));
        assertTrue(loadSplashConfig() instanceof AdResult);

        StubServer.stop();
        assertTrue(loadSplashConfig() instanceof RequestCallback.RequestFailure);
    }

    /** 像 AdLoader 的请求任务那样向配置服务取开屏配置：成功时得 AdResult，失败时得 RequestFailure */
    private static Object loadSplashConfig() {
        AdRequest request = new AdRequest.Builder(RuntimeEnvironment.getApplication()).setPlacementId("wifipro_splash").build();
        request.adType = AdType.SPLASH;
        Object[] result = new Object[1];
        ((AdConfigStore) ServiceLocator.getServiceUnchecked(AdConfigStore.class)).loadAd(request, new RequestCallback<AdResult, String>() {
            @Override
            public boolean onSuccess(RequestSuccess<AdResult> success) {
                result[0] = success.getData();
                return true;
            }

            @Override
            public boolean onFailure(RequestFailure<String> failure) {
                result[0] = failure;
                return true;
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }
}
