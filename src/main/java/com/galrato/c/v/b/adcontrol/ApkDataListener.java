/*
 * Callback contract that reports either loaded install-package data or an error message.
 */
package com.galrato.c.v.b.adcontrol;

import com.galrato.c.interfaces.dl.STTAPKData;

/**
 * 获取安装包信息的接口定义
 */
public interface ApkDataListener {

    interface ApkDataCallback {

        void onApkDataLoaded(STTAPKData apkData);

        void onApkError(String err);
    }
}
