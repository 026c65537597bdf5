package com.galrato.app.wifipro.view;

import android.view.View;

import com.galrato.app.wifipro.utils.AdManager;

class MainActivityClosure9 implements AdManager.RewardCallback {
    final MainActivity mainActivity;

    MainActivityClosure9(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void reward() {
        this.mainActivity.showHbEnd();
        this.mainActivity.m_hbDialogBg.setVisibility(View.GONE);
    }
}
