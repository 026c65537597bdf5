/*
 * Runs a two-stage animation screen. A full-cover Lottie effect plays on entry. When it ends, the
 * cover is hidden, a second effect plays and a native ad for the "main_wifi" slot is loaded into
 * ad_wifi. An analytics event is logged on each creation, and the back button only finishes the
 * activity. The ad listener ignores every result, so the screen behaves the same whether or not
 * the ad loads.
 */
package com.galrato.app.wifipro.view;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.request.listener.ICustomAdListener;
import com.galrato.app.wifipro.request.manager.STTAdManager;
import com.galrato.app.wifipro.utils.UMManager;
import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.feedlist.STTNativeAdData;
import com.galrato.c.interfaces.feedlist.STTNativeExpressAdData;

import java.util.List;

public class WifiActivity extends AppCompatActivity {
    private View m_cartoonBg;
    private LottieAnimationView m_wifiCartoon;
    private View m_backBtn;
    private LottieAnimationView m_wifi_endeff;
    private LinearLayout ad_wifi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi);
        ad_wifi = findViewById(R.id.ad_wifi);
        m_cartoonBg = findViewById(R.id.wifi_cartoon_bg);
        m_wifiCartoon = findViewById(R.id.wifi_eff);
        m_wifi_endeff = findViewById(R.id.wifi_endeff);
        m_backBtn = findViewById(R.id.wifi_back_btn);
        m_backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBack();
            }
        });
        showCartoon();
        UMManager.UMLJwifijs(this);
    }
    /**
     * onCreate runs on the UI thread, so runOnUiThread calls playAnimation immediately, before the
     * listener below is attached. The listener still gets the end event because that comes after
     * this method returns.
     */
    private void showCartoon() {
        m_cartoonBg.setVisibility(View.VISIBLE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_wifiCartoon.playAnimation();
            }
        });

        // Only the end event is acted on, and it drives the switch to the second stage.
        m_wifiCartoon.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                endCartoon();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
    /**
     * Runs each time the entry animation reports its end. The ad is requested before the cover is
     * hidden, so it loads while the end effect plays.
     */
    private void endCartoon(){
        addZXXLAD("main_wifi");
        m_cartoonBg.setVisibility(View.GONE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_wifi_endeff.playAnimation();
            }
        });
    }

    private void addZXXLAD(String adid){
        // Every callback is empty, so load errors, render failures, dismissals and closes do not
        // change anything on this screen.
        STTAdManager.getInstance().loadNativeAd(this, adid, ad_wifi, new ICustomAdListener() {

                    @Override
                    public void onZAdLoadedList(List<STTNativeAdData> list) {

                    }

                    @Override
                    public void onAdError(STTAdError error) {

                    }

                    @Override
                    public void onADRenderSuccess() {

                    }

                    @Override
                    public void onAdLoaded(STTAdController controller) {

                    }

                    @Override
                    public void onAdLoadedList(List<STTNativeExpressAdData> list) {

                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdExposure() {

                    }

                    @Override
                    public void onAdDismissed() {

                    }

                    @Override
                    public void onAdTick() {

                    }

                    @Override
                    public void onAdSkip() {

                    }

                    @Override
                    public void onADRenderFail() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onADClosed() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoResume() {

                    }

                    @Override
                    public void onVideoCompleted() {

                    }

                    @Override
                    public void onVideoError(STTAdError error) {

                    }

                    @Override
                    public void onVideoCache() {

                    }

                    @Override
                    public void onReward() {

                    }
                }
        );
    }
    /**
     * Back only closes this screen and keeps no state.
     */
    private void clickBack(){
        finish();
    }
}
