/*
 * Only inflates the activity_result layout on creation; this class holds no state and attaches no
 * listeners or data.
 */
package com.galrato.app.wifipro.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galrato.app.wifipro.R;

public class ResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
    }

}
