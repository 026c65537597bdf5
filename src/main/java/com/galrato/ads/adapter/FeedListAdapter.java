/*
 * Loads native feed-list ads and keeps a per-ad-slot cache of what each load returns, so later
 * requests for the same slot can be served from memory. loadSource reads the source's load
 * parameters. When caching applies, it first asks collectAds for ads from the slot's cache, posts
 * any hit to the listener on the main thread, and stops the chain if enough cached ads remain;
 * otherwise it resets the request count and proceeds. On the loaded event, onEvent wraps each
 * unrecycled ad in an interceptor, stores it in the slot cache and hands at most loadLimit ads to
 * the client. The static adCache map is shared by every adapter instance.
 */
package com.galrato.ads.adapter;

import android.view.View;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.ad.AdSdk;
import com.galrato.c.a.util.SyncList;
import com.galrato.c.common.log.Logger;
import com.galrato.c.a.task.ThreadPools;
import com.galrato.c.a.task.event.StringList;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTAdListener;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.interfaces.feedlist.STTAdDataListener;
import com.galrato.c.interfaces.feedlist.STTFeedListNativeAdListener;
import com.galrato.c.interfaces.feedlist.STTMediaAdView;
import com.galrato.c.interfaces.feedlist.STTNativeAdCallbackInterceptor;
import com.galrato.c.interfaces.feedlist.STTNativeAdData;
import com.galrato.c.interfaces.feedlist.STTNativeAdDataInterceptor;
import com.galrato.c.interfaces.feedlist.STTNativeAdMediaListener;
import com.galrato.c.factory.AdRequestChain;
import com.galrato.c.service.AdChannel;
import com.galrato.c.services.loader.CacheEntry;
import com.galrato.sdk.load.request.model.AdLoadParams;
import com.galrato.c.services.cloudcache.model.AdResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public final class FeedListAdapter extends AdLoader {

    /**
     * Keyed by adSlot and shared by all instances; entries are added by getOrCreateCache, and
     * nothing in this class removes a key, only the items inside a slot's list.
     */
    private static LinkedHashMap<String, SyncList> adCache = new LinkedHashMap<>();
    STTFeedListNativeAdListener feedListener;
    /**
     * loadSource overwrites minReturnCount, cacheDuration and videoCountLimit from AdLoadParams,
     * and loadLimit from adRequest.requestCount; these defaults hold only if that read throws.
     */
    int minReturnCount = 1;
    int loadLimit = 1;
    /**
     * Passed to SyncList.create only when a slot's cache is first made; an existing slot cache
     * keeps the capacity it was created with.
     */
    int cacheSize = 25;
    /**
     * Copied into each new CacheEntry's maxAge, which CacheEntry.isExpired later checks.
     */
    int cacheDuration = 72000;
    /**
     * The number of exposures a cached video ad must reach before ExposureInterceptor drops it
     * from the cache; it is also stored in CacheEntry.hits.
     */
    int videoCountLimit = 1;

    private FeedListAdapter(AdRequest adRequest) {
        super(adRequest);
    }

    /**
     * 事件回调
     *
     * @param event   事件名称
     * @param request 当前请求组织
     * @param extras  附加参数，可能为空
     */
    @Override
    protected final boolean onEvent(String event, AdResult request, Object extras) {
        if ("error".equals(event)) {
            // extras is cast without a check; unlike the loaded branch and onError, this branch
            // does not call releaseListener.
            feedListener.onAdError((STTAdError) extras);

        } else if ("loaded".equals(event)) {
            // The loaded event carries the fresh ads; this list is cleared and refilled in place
            // below, so the client receives the same list object.
            List<STTNativeAdData> adList = (List<STTNativeAdData>) extras;
            // When caching does not apply, the list reaches the client untouched and nothing is
            // cached.
            if (isAvailable(adRequest, request)) { // 用户接入缓存 或 该广告组织支持缓存
                SyncList<CacheEntry<STTNativeAdData>> cache = getOrCreateCache(request.request.adSlot, cacheSize);
                List<STTNativeAdData> recycledData = new ArrayList<>();
                for (int i = 0; i < adList.size(); i++) {
                    STTNativeAdData rawAdAata = adList.get(i);
                    // Ads the client has already recycled are dropped: they are neither cached nor
                    // returned.
                    if (rawAdAata.isRecycled()) {
                        // 用户主动回收，仅管理ExposureInterceptor返回的代理广告

                    } else {
                        // 广告尚未回收，继续缓存
                        CacheEntry item = CacheEntry.create();
                        item.timestamp = System.currentTimeMillis();
                        // hits and maxAge take videoCountLimit and cacheDuration as they stand
                        // when the ads arrive.
                        item.hits = videoCountLimit;
                        item.maxAge = cacheDuration;
                        // 代理真实广告，封装业务行为
                        final CacheEntry item2 = item;
                        // The cache entry holds the interceptor, not the raw ad, so every ad later
                        // served from the cache carries the recycle and bind hooks defined below.
                        STTNativeAdDataInterceptor exposureInterceptor = (STTNativeAdDataInterceptor) (item2.value = new STTNativeAdDataInterceptor(rawAdAata) {
                            /**
                             * 客户端主动资源回收(assets回收)
                             */
                            @Override
                            public final boolean recycle() {
                                Logger.debug("FLNAD", "rcy ert, adtil = " + rawAdAata.getTitle());
                                // Recycling the wrapper removes its own entry from the shared slot
                                // cache, so the entry is gone before collectAds next scans it.
                                if (cache.contains(item2)) {
                                    cache.remove(item2);
                                    Logger.debug("FLNAD", "rmit(" + rawAdAata.getTitle() + ") , rsonrecl , surplussze = " + cache.size());
                                }
                                return super.recycle();
                            }

                            @Override
                            public final STTAdDataListener onHandleBindViewBefore(View view, STTAdDataListener listener, STTNativeAdData
                                    adData) {
                                // Each view binding gets a new ExposureInterceptor for this cache
                                // entry, so the video exposure count starts again at zero for each
                                // binding.
                                return new FeedListAdapter.ExposureInterceptor(listener, cache, item2);
                            }

                            @Override
                            public final STTNativeAdMediaListener onHandleBindMediaViewBefore(STTMediaAdView mediaView, STTNativeAdMediaListener
                                    listener, STTNativeAdData data) {
                                // Media callbacks pass through unwrapped.
                                return listener;
                            }
                        });

                        Logger.debug("FLNAD", "putcachetitle = " + rawAdAata.getTitle());
                        // With capacity 0 nothing is stored, yet the wrapped ad is still added to
                        // the list returned below.
                        if (cache.capacity == 0) {
                            // 用户接入缓存,但SDK未声明任何缓存数量

                        } else {
                            // When the cache is full, the oldest entry at index 0 is evicted
                            // before appending. For example, with capacity 25 and 25 entries, the
                            // first one is dropped and the new ad goes to the end, so the size
                            // stays at 25.
                            if (cache.items.size() == cache.capacity) {
                                // 尝试清理一个，空一个位置
                                cache.items.remove(0);
                            }
                            // 缓存本次返回的
                            cache.items.add(item);
                        }
                        // 原生信息流广告向ADInterceptor隔离处理
                        recycledData.add(exposureInterceptor);
                    }
                }
                Logger.debug("FLNAD", "toalcacesze = " + cache.size());
                // Only loadLimit ads go to the client, while every wrapped ad was cached above.
                // For example, 5 usable ads with loadLimit 2 returns the first 2, and all 5 stay
                // in the cache, capacity permitting.
                final int min = Math.min(recycledData.size(), loadLimit);
                adList.clear(); // 清理所有
                for (int i = 0; i < min; i++) {
                    adList.add(recycledData.get(i)); // 仅添加N个
                }
            }
            feedListener.onAdLoaded(adList);
            // Release happens after delivery, so onAdLoaded always reaches the listener stored by
            // loadSource.
            releaseListener();
        }
        return true;
    }

    /**
     * 释放回调监听
     */
    private void releaseListener() {
        // Release applies only when the request carries flag 2048 under this key; otherwise the
        // listener stays attached for later events.
        boolean autoRelease = adRequest != null && adRequest.hasFlag("com.sdk.key.ESP", 2048);
        Logger.info("FLNAD", "spreed etr , isautrece = " + autoRelease);
        if (autoRelease) {
            // 回调完毕之后，置空回调句柄
            feedListener = STTFeedListNativeAdListener.EMPTY;
            AdSdk.clearListener(adRequest);
        }
    }

    /**
     * 创建策略
     */
    @Override
    protected final StringList createStrategy() {
        // The subscribed events are a copy of AdChannel.EVENTS with the feed-list events added on
        // top.
        return AdChannel.EVENTS.copy().addAll(AdChannel.FEED_LIST_EVENTS);
    }

    /**
     * 广告加载
     *
     * @param adRequest     广告组织
     * @param clientListener 客户端监听
     */
    public static boolean start(AdRequest adRequest, STTAdListener clientListener) {
        FeedListAdapter adapter = new FeedListAdapter(adRequest);
        return adapter.requestAd(clientListener);
    }

    /**
     * Apk是否存在广告缓存
     *
     * @param r 广告请求组织
     * @return 缓存个数
     */
    public static int getCachedCount(AdRequest r) {
        // The count covers every entry in the slot cache, including expired or recycled ones,
        // because pruning happens only in collectAds and recycle. A slot with no cache yet yields
        // 0.
        int cachedCount = 0;
        String adSlot = r.adSlot;
        SyncList cache = adCache.get(adSlot);
        if (null != cache && !cache.isEmpty()) {
            cachedCount += cache.size();
        }
        return cachedCount;
    }

    /**
     * 判断广告是否够可用
     *
     * @param adRequest 广告组织
     * @param request   sdk广告请求组织
     * @return true广告可用, false不可用
     */
    private boolean isAvailable(AdRequest adRequest, AdResult request) {
        // A request asking for fewer ads than the source's minimum never uses the cache; for
        // example, minReturnCount 3 with requestCount 1 gives false.
        if (minReturnCount > adRequest.requestCount) {
            Logger.debug("FLNAD", "NTSUPPRTCCEGC = " + minReturnCount);
            return false;
        }
        boolean clientCache = adRequest.hasEspKey();
        boolean sourceCache = request.source.supportsCache();
        Logger.debug("FLNAD", "CINPORTCHCE = " + clientCache + " , SVERECCH = " + sourceCache);
        // Either the client's key or the source's own cache support is enough to enable caching.
        return clientCache || sourceCache;
    }

    /**
     * 加载广告次级数据源
     *
     * @param self 调度器
     * @param request 广告请求组织
     * @param listener 客户端监听
     * @throws STTException 异常
     */
    @Override
    public final void loadSource(AdRequestChain self, AdResult request, STTAdListener listener) throws STTException {
        Logger.info("FLNAD", "FDLT-SP-1", new Object[]{});
        // The listener is resolved first, so both the cache path and the chain path report to the
        // same listener.
        feedListener = resolveListener(listener, STTFeedListNativeAdListener.EMPTY);

        try {
            // If reading the parameters throws, all four fields keep their earlier values and
            // loading carries on.
            AdLoadParams params = request.source.getLoadParams();
            minReturnCount = params.minReturnCount;
            cacheDuration = params.cacheDuration;
            videoCountLimit = params.videoCountLimit;
            loadLimit = adRequest.requestCount;
            Logger.debug("FLNAD", "reqccgcc= " + minReturnCount + " , mccache = " + cacheDuration + " , vemc = " + videoCountLimit);
        } catch (STTException ignored) {
            ignored.printStackTrace();
        }

        if (isAvailable(adRequest, request)) { // 用户接入缓存 或 该广告组织支持缓存
            SyncList<CacheEntry<STTNativeAdData>> cache = getOrCreateCache(adRequest.adSlot, cacheSize);
            if (!cache.isEmpty()) {
                // 1.从缓存获取未回收广告(能取到说明广告还能正常使用，返回必然是代理广告)
                List<STTNativeAdData> dataList = collectAds(cache, loadLimit);
                // 2.缓存中有提前返回，否则继续按照正常流程取广告
                if (dataList != null && !dataList.isEmpty()) {
                    // Cached ads are delivered on the main thread, after which the listener
                    // becomes EMPTY; events reaching onEvent after this runnable has run go to
                    // EMPTY.
                    ThreadPools.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            feedListener.onAdLoaded(dataList);
                            feedListener = STTFeedListNativeAdListener.EMPTY; // 置空handler
                        }
                    });

                    // 3.缓存广告有效个数 >= 请求个数， 则拦截
                    boolean delegate = cache.size() >= minReturnCount;
                    // The check uses the cache size left after collectAds removed served and stale
                    // entries. For example, 4 entries with 2 served and minReturnCount 2 leaves 2
                    // >= 2, so the chain stops here.
                    if (delegate) {
                        return;
                    }
                    Logger.debug("FLNAD", "surpsesie(" + cache.size() + ") < ret3rddkunt(" + minReturnCount + ")");
                }
            } else {
                Logger.debug("FLNAD", "tucced cced sizezeor");
            }
        } else {
            Logger.debug("FLNAD", "ntsupt cch");
        }

        // The request is asked for minReturnCount ads, and onEvent caches whatever goes beyond
        // loadLimit.
        if (minReturnCount > 0) {
            AdSdk.setRequestCount(adRequest, minReturnCount);
            Logger.debug("FLNAD", "RESETADREQ CNT,SVETREQ = " + minReturnCount);
        }
        // 广告继续按照正常流程请求获取
        self.proceed(request);
    }

    @Override
    public final void onError(STTAdError e, STTAdListener listener) {
        Logger.info("FLNAD", "FDLT-SP-2", new Object[]{});
        if (null != listener) {
            // The listener passed in is cast directly, and a listener of another type throws
            // ClassCastException; the release flag is then honoured as in onEvent.
            STTFeedListNativeAdListener asListener = (STTFeedListNativeAdListener) listener;
            asListener.onAdError(e);
            releaseListener();
        }
    }

    /**
     * 从缓存中获取N个可用广告缓存
     *
     * @param cache 广告缓存对象
     * @param requestCount  广告请求数量组织
     * @return 广告列表 非Null
     */
    private static List<STTNativeAdData> collectAds(SyncList<CacheEntry<STTNativeAdData>> cache, int requestCount) {
        int totalSize = cache.size();
        List<STTNativeAdData> dataList = new ArrayList<>();

        Logger.debug("FLNAD", "galenveaddlist reqc = " + requestCount + " , tccsize = " + totalSize);
        // This exit comes before any pruning: when the cache is smaller than the request, nothing
        // is removed and an empty list comes back.
        if (requestCount > totalSize) { // 缓存Size不足,直接跳过
            Logger.debug("FLNAD", "galenveaddlist erqc > cces");
            return Collections.EMPTY_LIST;
        }
        List<CacheEntry<STTNativeAdData>> removeList = new ArrayList<>();
        int expiredCount = 0, recycledCount = 0;
        for (int i = 0; i < totalSize; i++) {
            CacheEntry<STTNativeAdData> item = cache.items.get(i);
            STTNativeAdData ad = item.value;
            // Usable entries beyond requestCount are skipped but kept, while every expired or
            // recycled entry is queued for removal, so one pass both selects and prunes.
            if (!item.isExpired() && !ad.isRecycled()) {
                if (dataList.size() >= requestCount) {
                    Logger.debug("FLNAD", "galenveaddlist continue, datalistiill");
                    continue;
                }
                // 判断广告是否为视频素材
                if (ad.isVideoAd() && !ad.isLoaded()) { // 视频素材需要动态判定
                    // 视频广告加载不全
                    Logger.debug("FLNAD", "galenveaddlist continue, STTAdData is video and no loaded");
                    // A video ad whose media is not loaded yet stays in the cache for a later
                    // request instead of being served.
                    continue;
                }
                Logger.debug("FLNAD", "alitm = " + item + " , ce.title = " + ad.getTitle() + " , cehdrt = " + ad.isRecycled());
                dataList.add(item.value);
                // Served entries are removed with the stale ones, so the same ad is not handed out
                // twice.
                removeList.add(item);
            } else {
                // 过期的数据
                if (item.isExpired()) {
                    expiredCount++;
                }
                // 用户主动释放资源
                if (ad.isRecycled()) {
                    recycledCount++;
                }
                removeList.add(item);
            }
        }
        Logger.debug("FLNAD", "galenveaddlist wrlsze = " + removeList.size() + " , expcnt = " + expiredCount + " , rcycout = " + recycledCount);
        // 遍历 依然不够
        if (requestCount > dataList.size()) {
            Logger.debug("FLNAD", "galenveaddlist reqc > newtaistsie");
            return Collections.EMPTY_LIST;
        }
        if (removeList.size() > 0) { // 遍历清理
            cache.items.removeAll(removeList);
        }
        return dataList;
    }

    /**
     * 获取广告缓存队列
     *
     * @param adSlot   广告位ID
     * @param cacheCnt 缓存数量
     */
    private static SyncList<CacheEntry<STTNativeAdData>> getOrCreateCache(String adSlot, int cacheCnt) {
        SyncList<CacheEntry<STTNativeAdData>> cache;
        // The first call for a slot fixes its capacity at cacheCnt; later calls return the
        // existing cache and ignore cacheCnt.
        if (adCache.containsKey(adSlot)) {
            cache = adCache.get(adSlot);
        } else {
            // 创建
            cache = SyncList.create(cacheCnt);
            adCache.put(adSlot, cache);
        }
        return cache;
    }

    @Override
    protected final boolean isAsync() {
        return false;
    }

    /**
     * 广告曝光暗桩
     */
    final class ExposureInterceptor extends STTNativeAdCallbackInterceptor {

        private CacheEntry<STTNativeAdData> adData;
        SyncList<CacheEntry<STTNativeAdData>> cache;
        /**
         * Counts exposures seen by this interceptor instance only.
         */
        private int videoExposeCount = 0;

        public ExposureInterceptor(STTAdDataListener listener, SyncList<CacheEntry<STTNativeAdData>> cache, CacheEntry<STTNativeAdData> adData) {
            super(listener);
            this.cache = cache;
            this.adData = adData;
        }

        @Override
        public final void onCallbackADExposedBefore() {
            // A video ad stays cached until videoCountLimit exposures, read from the enclosing
            // adapter at exposure time. For example, with limit 3 it survives the first two
            // exposures and is removed on the third; a non-video ad is removed on its first
            // exposure.
            if (adData.value.isVideoAd()) {
                videoExposeCount++;
                if (videoCountLimit > videoExposeCount) {
                    return;
                }
            }
            // 广告曝光完毕，清理尸体
            if (cache.contains(adData)) {
                cache.remove(adData);
            }
        }

        /**
         * Clicks leave the cache untouched.
         */
        @Override
        public final void onCallbackADClickedBefore() {
        }
    }

}
