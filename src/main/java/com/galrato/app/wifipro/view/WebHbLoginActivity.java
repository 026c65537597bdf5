/*
 * Opens a login page bundled in the app's assets in an X5WebView and exposes an AndroidtoJs object
 * to its script under the name "Sign". The page uses this object to close the activity.
 */
package com.galrato.app.wifipro.view;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.view.utils.X5WebView;

/**
 * 登录界面
 */
public class WebHbLoginActivity extends AppCompatActivity {

    private X5WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_login);

        mWebView = findViewById(R.id.full_web_webview);
        // Registered before loadUrl so the object is present when the page's script runs.
        mWebView.addJavascriptInterface(new AndroidtoJs(), "Sign");
        mWebView.loadUrl("file:///android_asset/Sign/web-mobile/index.html");
    }

    //继承自Object类
    public class AndroidtoJs extends Object {
        // 定义JS需要调用的方法
        // 被JS调用的方法必须加入@JavascriptInterface注解

        @JavascriptInterface
        public void Close(String msg) {
            System.out.println("JS调用了Android的hello方法");
            // The msg argument is ignored; any call from the page ends this activity.
            finish();
        }

    }

}
