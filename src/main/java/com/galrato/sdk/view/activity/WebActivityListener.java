package com.galrato.sdk.view.activity;

public interface WebActivityListener {
    void onFinish();
}
