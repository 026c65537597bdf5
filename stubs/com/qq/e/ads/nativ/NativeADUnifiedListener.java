// 优量汇(GDT) SDK com.qq.e.ads.nativ.NativeADUnifiedListener 的替身：自渲染广告加载结果回调
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> ads);

    void onNoAD(AdError error);
}
