package com.galrato.c.f.cloudcache;

import static com.galrato.app.wifipro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;

import com.galrato.c.ad.SdkTestSupport;
import com.galrato.c.ad.SdkTestSupport.Calls;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.stubserver.AdServer;
import com.galrato.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** 频次控制：广告位当天曝光达到服务端给的上限后，请求以 onAdError(-2) 结束并上报原因 */
@RunWith(RobolectricTestRunner.class)
public class FrequencyCapperTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void afterTheDailyExposureLimitTheSlotEndsInOnAdError() throws Exception {
        SdkTestSupport.initSdk(SdkTestSupport.adData(p -> p.getJSONObject("wifipro_main_wifi").getJSONObject("a").put("exposureLimit", 1)));
        Activity activity = SdkTestSupport.startActivity();
        Calls first = SdkTestSupport.loadNative(activity, "wifipro_main_wifi");
        SdkTestSupport.showNative(activity, SdkTestSupport.firstAd(first), new Button(activity));

        Calls second = SdkTestSupport.loadNative(activity, "wifipro_main_wifi");
        assertEquals(Collections.singletonList("onAdError"), second.names);
        assertEquals(-2, ((STTAdError) second.lastArgs.get("onAdError")[0]).getCode());
        waitFor(() -> AdServer.reports().stream().anyMatch(r -> "error".equals(r.getString("act")) && "3".equals(r.getString("rsn"))));
    }
}
