/*
 * Hosts a web roulette game in an X5 WebView and turns the page's reward requests into app coins
 * and ads. The page calls the bridge methods exposed as "Roulette". Each one hops to the UI
 * thread, where receivedReward parses a reward code, credits coins through MainActivity.instance
 * and pushes a JSON result back into the page through receiveReward. Code 0 instead shows a gift
 * overlay and a native ad, and the page is told to close its reward view when that ad ends or
 * fails. spinCount and addNum carry state between calls, so a doubled spin reuses the coin amount
 * of the last plain spin.
 */
package com.galrato.app.wifipro.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.request.listener.ICustomAdListener;
import com.galrato.app.wifipro.request.manager.STTAdManager;
import com.galrato.app.wifipro.utils.AdManager;
import com.galrato.app.wifipro.utils.UMManager;
import com.galrato.app.wifipro.utils.ValueManager;
import com.galrato.app.wifipro.view.utils.X5WebView;
import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.feedlist.STTNativeAdData;
import com.galrato.c.interfaces.feedlist.STTNativeExpressAdData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebHbSpinActivity extends AppCompatActivity {

    private X5WebView mWebView;
    private View m_giftBg;
    private LottieAnimationView m_giftCartoon;
    private LinearLayout ad_spin;
    /**
     * Coin amount of the most recent code-1 spin. Code 2 credits this same amount again and
     * reports it doubled, so it is still 0 if no code-1 reward has come first.
     */
    private int addNum=0;
    /**
     * Counts every sendReward call from the page, including gift and box codes, and is passed to
     * ValueManager.CalcSpinCoin to size code-1 payouts.
     */
    private int spinCount=0;
    /**
     * Reward payload built by receivedReward for codes other than 0. The video callbacks for codes
     * 2 and 3 read this field when they fire, so they add to whatever object it holds at that
     * moment.
     */
    private JSONObject json;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_spin);
        m_giftBg = findViewById(R.id.spin_giftbg);
        m_giftCartoon = (LottieAnimationView) findViewById(R.id.spin_gift_ani);
        ad_spin  = findViewById(R.id.ad_spin);




        mWebView = (X5WebView) findViewById(R.id.full_web_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach AndroidtoJs as the global object Roulette, which needs JavaScript
        // enabled on the line above.
        mWebView.addJavascriptInterface(new AndroidtoJs(), "Roulette");
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDatabasePath(getCacheDir() + "/spin/spinCache");
        mWebView.getSettings().setAppCachePath(getCacheDir() + "/spin/spinCache");

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);//开启 Application Caches 功能
        mWebView.loadUrl("https://spin.example/Roulette/web-mobile/index.html");
        // receivedReward reads coin totals from MainActivity.instance and credits coins through
        // it, so that instance has to be set up by the time the page sends a reward.
        if (MainActivity.instance!=null){
            MainActivity.instance.init();
        }

    }

    /**
     * The annotated methods are called on the WebView's JavaScript thread, not the UI thread, so
     * each one posts its work with runOnUiThread before it touches views or the WebView.
     */
    public class AndroidtoJs {
        // 如果targetSDKVersion >= 17，需要加上 @JavascriptInterface 注解
        @JavascriptInterface
        public void sendReward(final String msg) {
            System.out.println("JS调用了Android的hello方法" + msg);
            spinCount = spinCount+1;
            Log.i("dev_tag", "sendReward--------------->"+msg);
            WebHbSpinActivity.this.runOnUiThread(new Runnable() {   //切换到主线程处理
                @Override
                public void run() {
                    try {
                        receivedReward(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void closeReward(final String msg) {
            System.out.println("JS调用了Android的hello方法" + msg);
            Log.i("dev_tag", "closeReward--------------->"+msg);
            WebHbSpinActivity.this.runOnUiThread(new Runnable() {   //切换到主线程处理
                @Override
                public void run() {
                    closeMsgAd();
                }
            });
            }

        @JavascriptInterface
        public void Close(final String msg) {
            System.out.println("JS调用了Android的hello方法" + msg);
            WebHbSpinActivity.this.runOnUiThread(new Runnable() {   //切换到主线程处理
                @Override
                public void run() {
                    closeActivity();
                }
            });
        }
    }
    /**
     * rewardType must be a decimal integer string, or parseInt throws NumberFormatException, which
     * the caller's JSONException catch does not cover. Codes: 0 is the gift ad, 1 a plain coin
     * spin, 2 doubles the last spin after a rewarded video, and 3 is a box after a rewarded video.
     * Any other number logs the analytics event and sends nothing back.
     */
    private void receivedReward(String rewardType) throws JSONException {
        Log.d("TAG", "receivedReward: " + rewardType);
        // Code 3 is logged as its own "zp_box" event. Every other code goes to "zp_type" with the
        // code as its value.
        if (Integer.parseInt(rewardType)==3){
            UMManager.UMEventTime(this,"zp_box");
        }else {
            UMManager.UMEventTime(this,"zp_type",rewardType);
        }
        if (Integer.parseInt(rewardType)==0){
            PlayMsgAd();
        }else {
            // total and cash are captured before any coins are added, so the page receives the
            // balances from before this reward.
            json = new JSONObject();
            json.put("total", MainActivity.instance.m_CoinNum);
            json.put("cash", MainActivity.instance.getMoneyNum());
            if (Integer.parseInt(rewardType)==1){
                addZXXLAD("table_coin");
                json.put("type", 0);
                // Example: if CalcSpinCoin returns 50 for the current spinCount, addCoin(50, 8)
                // runs and the page gets type 0 with gold 50.
                addNum = ValueManager.CalcSpinCoin(spinCount);
                    MainActivity.instance.addCoin(addNum,8);
                json.put("gold", addNum);
                // JSONObject.toString is spliced straight into the script, so the page receives an
                // object literal such as {"total":…,"cash":…,"type":0,"gold":50}. The callback
                // ignores the script's result.
                mWebView.evaluateJavascript("javascript:GameManager.getInstance().m_RouletteView.receiveReward("+json+")",new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });

            }else if (Integer.parseInt(rewardType)==2){
                // Nothing is credited or sent back to the page for code 2 unless the rewarded
                // video calls reward().
                AdManager.PlayRewardAd(this, "table_video", new AdManager.RewardCallback() {
                    @Override
                    public void reward() {
                        addZXXLAD("table_ok");
                        try {
                            json.put("type", 1);
                            // Continuing the example, addCoin(50, 9) adds another 50 and the page
                            // is told gold 100, the sum of both credits for that spin.
                            MainActivity.instance.addCoin(addNum,9);
                            json.put("gold", addNum*2);
                            mWebView.evaluateJavascript("javascript:GameManager.getInstance().m_RouletteView.receiveReward("+String.valueOf(json)+")",new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {

                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }else if (Integer.parseInt(rewardType)==3){
                AdManager.PlayRewardAd(this, "table_box_video", new AdManager.RewardCallback() {
                    @Override
                    public void reward() {
                        int num = ValueManager.CalcSpinBoxValue();
                        try {
                            json.put("type", 2);
                            MainActivity.instance.addCoin(num,10);
                            json.put("gold", num);
                            mWebView.evaluateJavascript("javascript:GameManager.getInstance().m_RouletteView.receiveReward("+String.valueOf(json)+")",new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {

                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }



    }

    /**
     * Code-0 path: the overlay and its animation show at once, and the "table_gift" ad is
     * requested 1400 ms later on the main looper. addZXXLAD's callbacks then hide the overlay and
     * notify the page.
     */
    private void PlayMsgAd() {
        m_giftBg.setVisibility(View.VISIBLE);
        m_giftCartoon.playAnimation();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                addZXXLAD("table_gift");
            }
        }, 1400);
    }

    /**
     * Tells the page to close its reward view. It runs both when the page itself sends closeReward
     * and when the gift ad errors, fails to render, is dismissed or is closed.
     */
    private void closeMsgAd() {
        Log.d("TAG", "closeMsgAd: ");
        mWebView.evaluateJavascript("javascript:GameManager.getInstance().m_RouletteView.closeReward()",new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    private void closeActivity() {
        finish();
    }
    /**
     * Loads a native ad for the given slot into ad_spin. Only the "table_gift" slot reacts to
     * callbacks: a loaded list hides the gift overlay, a load error or render failure hides it and
     * closes the page's reward view, and a dismiss or close only notifies the page. Other slots
     * ignore every callback.
     */
    private void addZXXLAD(String adid){
        STTAdManager.getInstance().loadNativeAd(this, adid, ad_spin, new ICustomAdListener() {

                    @Override
                    public void onZAdLoadedList(List<STTNativeAdData> list) {
                        Log.d("spin_test", "onAdShow: ");
                        if (adid.equals("table_gift")){
                            m_giftBg.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onAdError(STTAdError error) {
                        if (adid.equals("table_gift")){
                            closeMsgAd();
                            m_giftBg.setVisibility(View.GONE);
                        }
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
                        if (adid.equals("table_gift")){
                            closeMsgAd();
                        }
                    }

                    @Override
                    public void onAdTick() {

                    }

                    @Override
                    public void onAdSkip() {

                    }

                    @Override
                    public void onADRenderFail() {
                        if (adid.equals("table_gift")){
                            closeMsgAd();
                            m_giftBg.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onADClosed() {
                        if (adid.equals("table_gift")){
                            closeMsgAd();
                        }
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

}
