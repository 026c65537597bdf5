package com.galrato.app.wifipro;

import android.app.Application;

import com.galrato.app.wifipro.request.manager.LaiMiManager;
import com.galrato.app.wifipro.utils.AppManager;
import com.galrato.app.wifipro.utils.CleanManager;
import com.galrato.c.interfaces.STTSDK;

public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * 同意隐私协议后再初始化各 SDK
     */
    public void initSdk() {
        STTSDK.init(this);
        AppManager.getInstance().InitApp(this);
        CleanManager.getInstance().InitClean(this);
        LaiMiManager.getInstance().registerWX();
        LaiMiManager.getInstance().startGetEncList(null);
        LaiMiManager.getInstance().getAppConfig(null);
    }
}
