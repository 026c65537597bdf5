// 优量汇(GDT) SDK com.qq.e.ads.nativ.NativeADEventListener 的替身：绑定后的曝光、点击、错误、状态回调
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
