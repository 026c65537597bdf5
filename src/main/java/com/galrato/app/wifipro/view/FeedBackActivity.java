/*
 * Shows the feedback screen, whose back button closes it, and on creation calls init() on the
 * current MainActivity instance when one exists.
 */
package com.galrato.app.wifipro.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galrato.app.wifipro.R;

public class FeedBackActivity extends AppCompatActivity {

    private View m_backBtn = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        m_backBtn = this.findViewById(R.id.feed_back_btn);
        m_backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        // The null check skips init() when no MainActivity instance has been set.
        if (MainActivity.instance != null){
            MainActivity.instance.init();
        }
    }
}
