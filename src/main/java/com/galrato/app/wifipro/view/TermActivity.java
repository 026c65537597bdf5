/*
 * Shows the user agreement page in an X5WebView loaded from a fixed remote address, with a back
 * button that finishes the activity.
 */
package com.galrato.app.wifipro.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.view.utils.X5WebView;

/**
 * 用户协议
 */
public class TermActivity extends AppCompatActivity {

    private X5WebView mWebView;
    private View m_backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term);

        mWebView = (X5WebView) findViewById(R.id.yszc_webview);

        /**
         * 返回按钮
         */
        m_backBtn = findViewById(R.id.term_back_btn);
        m_backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Loaded after the back listener is attached, so the user can leave while the page is
        // still loading.
        mWebView.loadUrl("http://app.example/gw/yhxy.html");

        /**
         * 关闭不需要的页面
         */
        if (MainActivity.instance != null) {
            // Same guarded init call on MainActivity as on the settings screen.
            MainActivity.instance.init();
        }
    }
}
