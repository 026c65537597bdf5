/*
 * Shows a game in an X5WebView by loading an HTML page packaged in the app's assets as soon as the
 * activity is created.
 */
package com.galrato.app.wifipro.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.view.utils.X5WebView;

/**
 * 游戏界面
 */
public class WebHbGameActivity extends AppCompatActivity {

    private X5WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_game);

        mWebView = findViewById(R.id.full_web_webview);
        mWebView.loadUrl("file:///android_asset/Guess/web-mobile/index.html");
    }

}
