/*
 * Runs a web page in an X5WebView with a script bridge named "Lottery" and passes data into it
 * with evaluateJavascript. When the page calls InitLottery, the activity fetches a server
 * timestamp with TimeRequest and hands it to the page's showView. When the page calls StartLottery
 * with an index, the index is kept in ind and a reward ad plays. Once the ad reports its reward,
 * completeLottery sends the kept index back to the page. The back key needs two presses within
 * QUIT_INTERVAL to close the screen.
 */
package com.galrato.app.wifipro.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.request.TimeRequest;
import com.galrato.app.wifipro.request.listener.ITimeListener;
import com.galrato.app.wifipro.request.rsp.TimeResponse;
import com.galrato.app.wifipro.utils.AdManager;
import com.galrato.app.wifipro.utils.UMManager;
import com.galrato.app.wifipro.view.utils.X5WebView;

/**
 * 抽奖界面
 */
public class WebHbPhoneActivity extends AppCompatActivity {

    public class AndroidtoJs extends Object {
        @JavascriptInterface
        public void StartLottery(String index) {
            System.out.println("JS调用了Android的hello方法");
            // The index is kept because completeLottery runs later, from the ad callback. A second
            // StartLottery before the reward overwrites it, so the page gets back the latest
            // index.
            ind = index;
            AdManager.PlayRewardAd(mThis, "cj_video", new AdManager.RewardCallback() {
                @Override
                public void reward() {
                    // The reward callback may not arrive on the main thread, so completeLottery,
                    // which touches the web view, is posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            completeLottery();
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void InitLottery(String msg) {
            System.out.println("JS调用了Android的hello方法 InitLottery");
            // Bridge calls come in from the page's script, so showView is moved to the UI thread
            // before it starts its request.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showView();
                }
            });
        }
    }
    private String ind = "";
    /**
     * Holds the activity so the inner bridge class can pass it to AdManager.
     */
    private Activity mThis;

    private X5WebView mWebView;
    /**
     * Time window in milliseconds for the second back press.
     */
    private static final int QUIT_INTERVAL = 3000; // 3 seconds
    /**
     * Starts at 0, so the first press is always outside the window and only shows the toast.
     */
    private long lastBackPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_phone);
        mThis=this;
        mWebView = findViewById(R.id.full_web_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new AndroidtoJs(), "Lottery");
        //提高渲染优先级
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //缓存模式如下：
        //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT );//设置缓存模式
        // The database cache and the application cache share this one directory under the app's
        // cache dir.
        String cacheDirPath = getCacheDir() + "/phone/phoneCache";
        //设置数据库缓存路径
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        //设置  Application Caches 缓存目录
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        //开启DOM storage API 功能
        mWebView.getSettings().setDomStorageEnabled(true);
        //开启database storage API功能
        mWebView.getSettings().setDatabaseEnabled(true);
        //开启 Application Caches 功能
        mWebView.getSettings().setAppCacheEnabled(true);
        // The bridge and cache settings are set before this load so the page sees them from the
        // start.
        mWebView.loadUrl("https://lottery.example/Lottery/web-mobile/index.html");

        UMManager.UMLJcj(this);
    }

    /**
     * A failed time request does nothing, so the page's showView is not called.
     */
    private void showView() {
        Log.d("TAG", "showView: ");
        TimeRequest m_TimeRequest =new TimeRequest(new ITimeListener() {
            @Override
            public void onSuccess(TimeResponse response) {
                sendTime(response.getData().getTimesStamp());
                Log.d("TAG", "itme onSuccess: "+response.getData().getTimesStamp());
            }

            @Override
            public void onFailed(int errorcode, String msg) {

            }
        });
        m_TimeRequest.send();
    }

    private void sendTime(long timesStamp) {
        // The timestamp is put in as a number literal; for example, 12345 gives
        // "...m_LotteryView.showView(12345)". The result callback ignores the return value.
        mWebView.evaluateJavascript("javascript:GameManager.getInstance().m_LotteryView." +
                "showView(" + timesStamp + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
    }
    private void completeLottery() {
        // ind is put in as raw script text with no quotes, so an index "2" from the page gives
        // "...m_LotteryView.completeLottery(2)".
        mWebView.evaluateJavascript("javascript:GameManager.getInstance().m_LotteryView." +
                "completeLottery(" + ind + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a press counts; auto-repeats while the key is held fall through
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            long currentTime = System.currentTimeMillis();
            // Example: presses at 10000 ms and 12000 ms are 2000 apart, which is not over 3000, so
            // the second press finishes. A press at 14000 after 10000 would only reset the timer
            // and show the toast again.
            if ((currentTime - lastBackPressed) > QUIT_INTERVAL) {
                lastBackPressed = currentTime;
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_LONG).show();
            } else {
                finish();
            }
            // The back key is always consumed here, so the default back handling never runs for a
            // first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
