package com.galrato.c.interfaces.video;

import static com.galrato.app.wifipro.AppTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.galrato.c.ad.SdkTestSupport;
import com.galrato.c.ad.SdkTestSupport.Calls;
import com.galrato.c.interfaces.dl.STTDownloadConfirmListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 激励视频（普通与模板两个入口，都经穿山甲）：加载、展示、发奖励、用户关闭 */
@RunWith(RobolectricTestRunner.class)
public class STTRewardVideoAdTest {

    @Rule
    public final SdkTestSupport.Sdk sdk = new SdkTestSupport.Sdk();

    @Test
    public void rewardVideoShowsRewardsAndIsDismissed() {
        Activity activity = SdkTestSupport.startActivity();
        Calls calls = new Calls();
        STTRewardVideoAd ad = new STTRewardVideoAd("wifipro_hb_video", "奖励名称", 200, "userid", false,
                calls.of(STTRewardVideoAdListener2.class));
        ad.load(activity);
        waitFor(() -> calls.names.contains("onAdLoaded"));
        assertTrue(ad.show());
        closeByBack(calls);
    }

    @Test
    public void expressRewardVideoShowsRewardsAndIsDismissed() {
        Activity activity = SdkTestSupport.startActivity();
        Calls calls = new Calls();
        STTExpressRewardVideoAd ad = new STTExpressRewardVideoAd("wifipro_cj_video", true, calls.of(STTExpressRewardVideoAdListener.class));
        ad.setDownloadConfirmListener(STTDownloadConfirmListener.DEFAULT);
        ad.load(activity);
        waitFor(() -> calls.names.contains("onAdLoaded"));
        assertTrue(ad.show(activity));
        closeByBack(calls);
    }

    private static void closeByBack(Calls calls) {
        waitFor(() -> calls.names.contains("onReward"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.onBackPressed();
        waitFor(() -> calls.names.contains("onAdDismissed"));
        assertTrue(calls.names.toString(), calls.names.indexOf("onAdShow") < calls.names.indexOf("onReward"));
    }
}
