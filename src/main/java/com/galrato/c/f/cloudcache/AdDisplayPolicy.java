package com.galrato.c.f.cloudcache;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.sdk.adview.core.AdViewHolder;
import com.galrato.util.AdCacheHelper;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 展示与点击的判定: 只看事件本身, 不改变事件
 */
public final class AdDisplayPolicy {

    static final Map<Object, WeakReference> cached = Collections.synchronizedMap(new HashMap<Object, WeakReference>());

    // 请求已释放时的曝光/点击不算数
    public static boolean hasFrameError(AdResult request) {
        return request == null || request.request == null || request.request.isRecycled();
    }

    // 点击发生在一个会话上
    public static boolean hasSession(AdViewHolder clickContext) {
        return clickContext != null;
    }

    public static String getCheckString(AdViewHolder clickContext) {
        return hasSession(clickContext) ? "1" : "0";
    }

    public static String getClickTimeout(AdRequest request) {
        return AdCacheHelper.getString(request, "clkt", "");
    }

    public static void putCached(Object key, WeakReference reference) {
        cached.put(key, reference);
    }

    public static void removeCached(Object key) {
        cached.remove(key);
    }
}
