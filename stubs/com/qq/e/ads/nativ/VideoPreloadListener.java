// 优量汇(GDT) SDK com.qq.e.ads.nativ.VideoPreloadListener 的替身：视频预加载回调
package com.qq.e.ads.nativ;

public interface VideoPreloadListener {
    void onVideoCached();

    void onVideoCacheFailed(int code, String message);
}
