/*
 * Shows one ad picked by the launching intent, then closes itself when that ad ends or fails.
 * onCreate reads an ad type and a buried-point tag from the intent extras. The CP type starts an
 * interstitial through both STTAdManager and AdManager. The z_xxl type loads a native feed ad into
 * the ad_sign container. The activity keeps no state beyond that container, and its lifetime is
 * driven by the ad listeners, which call finish on their dismiss, close or error callbacks.
 */
package com.galrato.app.wifipro.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.request.listener.ICustomAdListener;
import com.galrato.app.wifipro.request.manager.STTAdManager;
import com.galrato.app.wifipro.utils.AdManager;
import com.galrato.app.wifipro.utils.UMManager;
import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.feedlist.STTNativeAdData;
import com.galrato.c.interfaces.feedlist.STTNativeExpressAdData;

import java.util.List;

public class AdActivity extends Activity {

    /**
     * Container that the native feed ad is loaded into. It is bound in onCreate before addZXXLAD
     * can use it.
     */
    private LinearLayout ad_sign;


    /**
     * Intent extra key whose value selects the ad kind. CP and Z_XXL are the values the switch in
     * onCreate handles.
     */
    public static final String AD_TYPE = "ad_type";
    public static final String CP = "CP";

    /**
     * Intent extra key for the placement tag. It is handed to the ad loaders and, for CP, also to
     * the event timer.
     */
    public static final String BURIED_POINT = "buried_point";

    public static final String Z_XXL = "z_xxl";

    public static final String JL = "JL";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);

        ad_sign = (LinearLayout) findViewById(R.id.ad_sign);
        String ad_type = getIntent().getStringExtra(AD_TYPE);
        String buried_point = getIntent().getStringExtra(BURIED_POINT);

        // Guards the switch below, because switching on a null String throws NullPointerException.
        // With no type the activity does not finish and stays open on an empty layout.
        if (TextUtils.isEmpty(ad_type)) {
            return;
        }
        // Any value other than CP or z_xxl matches no case, so no ad loads and nothing ever calls
        // finish.
        switch (ad_type) {
            case CP: {
                // For CP, the timed event and the STTAdManager interstitial start first.
                // AdManager.showScreen is then called with the same activity and tag.
                showScreen(buried_point);
                AdManager.showScreen(this, buried_point);
                break;
            }
            case Z_XXL: {
                addZXXLAD(buried_point);
                break;
            }

        }


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * @function 插屏广告
     */
    private void showScreen(String buried_point) {
        // Starts a timed event under the tag before requesting the interstitial. The listener
        // reacts only to dismiss and error and closes the activity in both cases, so the screen
        // does not remain open once the ad is gone or has failed.
        UMManager.UMEventTime(this, buried_point);
        STTAdManager.getInstance().loadScreenAd(this, buried_point, new ICustomAdListener() {
            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoResume() {

            }

            @Override
            public void onVideoError(STTAdError error) {

            }

            @Override
            public void onVideoCompleted() {

            }

            @Override
            public void onVideoCache() {

            }

            @Override
            public void onADRenderSuccess() {

            }

            @Override
            public void onADRenderFail() {

            }


            @Override
            public void onAdDismissed() {
                finish();
            }

            @Override
            public void onAdError(STTAdError error) {
                finish();
            }

            @Override
            public void onAdLoaded(STTAdController controller) {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdExposure() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdTick() {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onADClosed() {

            }



            @Override
            public void onAdLoadedList(List<STTNativeExpressAdData> list) {

            }

            @Override
            public void onZAdLoadedList(List<STTNativeAdData> list) {

            }

            @Override
            public void onReward() {

            }
        });
    }


    /**
     * @function 自有信息流
     */
    private void addZXXLAD(String buried_point) {
        // Loads a native ad into ad_sign. Unlike the interstitial path, finish runs on onADClosed
        // and onAdError while onAdDismissed is left empty, so the activity stays until the ad is
        // closed or fails.
        STTAdManager.getInstance().loadNativeAd(this, buried_point, ad_sign, new ICustomAdListener() {
            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoResume() {

            }

            @Override
            public void onVideoError(STTAdError error) {

            }

            @Override
            public void onVideoCompleted() {

            }

            @Override
            public void onVideoCache() {

            }

            @Override
            public void onADRenderSuccess() {

            }

            @Override
            public void onADRenderFail() {

            }


            @Override
            public void onAdDismissed() {

            }

            @Override
            public void onAdError(STTAdError error) {
                finish();
            }

            @Override
            public void onAdLoaded(STTAdController controller) {

            }

            @Override
            public void onAdLoadedList(List<STTNativeExpressAdData> list) {

            }

            @Override
            public void onAdExposure() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdTick() {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onADClosed() {
                finish();
            }

            @Override
            public void onZAdLoadedList(List<STTNativeAdData> list) {

            }

            @Override
            public void onReward() {

            }
        });
    }

}
