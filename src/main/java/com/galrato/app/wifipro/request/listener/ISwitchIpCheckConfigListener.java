package com.galrato.app.wifipro.request.listener;

public interface ISwitchIpCheckConfigListener {
    void onFinish(int code, String msg);
}
