/*
 * Shows a privacy page in an X5WebView with a back button that closes the screen. On creation it
 * also calls init on the static MainActivity instance whenever one exists.
 */
package com.galrato.app.wifipro.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.view.utils.X5WebView;

public class PriActivity extends AppCompatActivity {
    private X5WebView mWebView;

    private View m_backBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pri);

         mWebView =
                (X5WebView) findViewById(R.id.yszc_webview);
         m_backBtn = findViewById(R.id.pri_back_btn);
        // Back closes this screen with finish, returning to whatever activity launched it.
        m_backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mWebView.loadUrl("http://privacy.example/gw/ysxy.html");
        // The static instance may be unset, so init is skipped rather than dereferencing null.
        if (MainActivity.instance != null) {
            MainActivity.instance.init();
        }
    }
}
