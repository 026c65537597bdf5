/*
 * Runs a two-stage CPU cooling animation, counts a displayed temperature down, then loads a native
 * ad below it. onCreate binds the views, wires the back button and calls showCartoon. The end of
 * the first Lottie animation triggers startCartoon2, whose start drives a ValueAnimator on the
 * text and whose end calls endCartoon2. That last step hides both stage backgrounds, plays the
 * closing effect and loads the ad into ad_cpu under the main_cpu tag. Stages advance only through
 * animator listener callbacks, and the only finish call is the back button's.
 */
package com.galrato.app.wifipro.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class CpuActivity extends AppCompatActivity {

    /**
     * Start and end values, in degrees, of the countdown shown in m_cpuTxt during the second
     * animation.
     */
    private static final float START_TEMP = 3.0f;
    private static final float END_TEMP = 0.0f;

    /**
     * Backgrounds for the first and second stages. Exactly one is visible during each stage, and
     * both are hidden at the end.
     */
    private View m_cartoonBg = null;

    private View m_cartoon2Bg = null;
    private LottieAnimationView m_cpuCartoon = null;

    private LottieAnimationView m_cpuCartoon2 = null;

    private TextView m_cpuTxt = null;
    private View m_backBtn = null;

    /**
     * Closing effect that endCartoon2 plays after both stage backgrounds are hidden.
     */
    private LottieAnimationView m_cpu_endeff = null;

    /**
     * Container for the native ad that is loaded once the countdown stage has ended.
     */
    private LinearLayout ad_cpu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu);

        ad_cpu = (LinearLayout)findViewById(R.id.ad_cpu);

        m_cartoonBg = this.findViewById(R.id.cpu_bg);
        m_cartoon2Bg = this.findViewById(R.id.cpu2_bg);

        m_cpuCartoon = (LottieAnimationView) this.findViewById(R.id.cpu_eff);
        m_cpuCartoon2 = (LottieAnimationView) this.findViewById(R.id.cpu2_eff);
        m_cpu_endeff = (LottieAnimationView) this.findViewById(R.id.cpu_end_eff);
        m_cpuTxt = (TextView) this.findViewById(R.id.cartoon_cpu_valtxt);
        m_backBtn = this.findViewById(R.id.cpu_back_btn);
        m_backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBack();
            }
        });

        // The animation chain starts before the UMManager event is sent. After that,
        // MainActivity's static instance is asked to init, but only when one is set.
        showCartoon();
        UMManager.UMLJcpu(this);

        if (MainActivity.instance != null){
            MainActivity.instance.init();
        }
    }

    private void showCartoon() {
        // Only the first stage's background is shown at the start.
        m_cartoonBg.setVisibility(View.VISIBLE);
        m_cartoon2Bg.setVisibility(View.GONE);


        // onCreate runs on the main thread, so this Runnable executes at once and the animation is
        // already playing when the listener below is attached. Only onAnimationEnd is used, so the
        // late registration still catches the end.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_cpuCartoon.playAnimation();
            }
        });


        m_cpuCartoon.addAnimatorListener(new Animator.AnimatorListener() {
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

    private void endCartoon() {
        startCartoon2();
    }

    private void startCartoon2() {
        m_cartoonBg.setVisibility(View.GONE);
        m_cartoon2Bg.setVisibility(View.VISIBLE);
        // Because the play call is posted 100 ms later, the listener added below is attached
        // before the animation starts. This matters because its onAnimationStart launches the
        // temperature countdown.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                m_cpuCartoon2.playAnimation();
            }
        }, 100);

        m_cpuCartoon2.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Counts from 3.0 down to 0.0 alongside the second animation. Halfway through the
                // duration the text reads 1.5°.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(START_TEMP, END_TEMP);
                // On API 24 and above, the countdown lasts as long as the Lottie animator passed
                // to the callback. Below that it is fixed at 3000 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    valueAnimator.setDuration(animation.getDuration());
                } else {
                    valueAnimator.setDuration(1000 * 3);
                }

                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        float cpuTemp = (float) animator.getAnimatedValue();
                        // Shows one decimal place, formatted with the default locale, followed by
                        // a degree sign.
                        m_cpuTxt.setText(String.format("%.1f", cpuTemp) + "°");
                    }
                });
                valueAnimator.start();


            }

            @Override
            public void onAnimationEnd(Animator animation) {
                endCartoon2();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void endCartoon2() {
        // The ad request is made before the stage views are hidden and the closing effect starts,
        // all inside the second animation's end callback.
        addZXXLAD("main_cpu");
        m_cartoonBg.setVisibility(View.GONE);
        m_cartoon2Bg.setVisibility(View.GONE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_cpu_endeff.playAnimation();
            }
        });

    }

    private void clickBack(){
        finish();
    }


    /**
     * @function 自有信息流
     */
    private void addZXXLAD(String buried_point) {
        // Every listener callback is empty, so a failed or closed ad leaves the activity open with
        // ad_cpu empty.
        STTAdManager.getInstance().loadNativeAd(this, buried_point, ad_cpu, new ICustomAdListener() {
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
