/*
 * Opens a speed-test web page in an X5 WebView and logs an analytics event each time the activity
 * is created.
 */
package com.galrato.app.wifipro.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.utils.UMManager;
import com.galrato.app.wifipro.view.utils.X5WebView;

/**
 * 网速测试网页
 */
public class WebSpeedActivity extends AppCompatActivity {


    private X5WebView mWebView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_speed);
        mWebView = (X5WebView) findViewById(R.id.full_web_webview);
        mWebView.loadUrl("https://plugin.speedtest.cn/#/");
        UMManager.UMLJcesu(this);


    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity's own teardown, so the WebView must not be used
        // after this point.
        mWebView.destroy();
        super.onDestroy();
    }

}
