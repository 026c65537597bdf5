package com.galrato.c.f.cloudcache;

import android.view.ViewGroup;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.adview.core.AdContainerView;
import com.galrato.c.adview.core.CachedAdView;
import com.galrato.c.adview.core.overlay.Point;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.v.c.overlay.Bounds;
import com.galrato.services.BaseAdController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告展示状态: 每个广告位一份 CachedAdView; 开屏广告的容器
 */
public final class TouchAdController extends BaseAdController implements AdDisplayController {

    // 调试绘制读取的触点数据
    public static final List<Point> pointList = new ArrayList<>();
    public static Bounds lastRect;
    public static Point lastPoint;
    public static int swipeThreshold;
    public static int lastX;
    public static int lastY;

    final Map<String, CachedAdView> cachedViews = new ConcurrentHashMap<>();

    public TouchAdController() {
        super(AdDisplayController.class);
    }

    @Override
    public final ActionResult loadAdView(AdRequest request) {
        cachedViews.put(request.adSlot, new CachedAdView(request.adSlot));
        return ActionResult.SUCCESS;
    }

    @Override
    public final void bindAdData(AdResult loadInfo) {
        CachedAdView state = cachedViews.get(loadInfo.request.adSlot);
        if (state != null) {
            state.put("res", loadInfo.source);
        }
    }

    @Override
    public final ActionResult fetchAd(AdRequest request) {
        return isAdReady(request) ? ActionResult.SUCCESS : ActionResult.FAILURE;
    }

    @Override
    public final ActionResult showAd(AdRequest request) {
        return fetchAd(request);
    }

    @Override
    public final ActionResult handleEvent(AdRequest request) {
        return ActionResult.NONE;
    }

    @Override
    public final void clearAdView(AdRequest request) {
        CachedAdView state = cachedViews.remove(request.adSlot);
        if (state != null) {
            state.close();
        }
    }

    @Override
    public final boolean isAdReady(AdRequest request) {
        return cachedViews.containsKey(request.adSlot);
    }

    @Override
    public final Map<String, CachedAdView> getCachedViews() {
        return cachedViews;
    }

    @Override
    public final CachedAdView getAdState(AdRequest request) {
        return cachedViews.get(request.adSlot);
    }

    @Override
    public final ViewGroup createAdView(AdRequest request) {
        return new AdContainerView(request.activity);
    }
}
