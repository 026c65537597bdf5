package com.galrato.c.services.cloudcache.model;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.ad.AdType;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.config.CidConfig;
import com.galrato.sdk.load.request.model.AdLoadParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告位配置: 服务端应答 {"code", "a": 广告位, "d": [数据源...]}
 */
public final class AdConfig {

    public static final AdConfig EMPTY = new AdConfig();
    public static final AdConfig UNKNOWN = new AdConfig();

    public String code = "";
    public String codeId = "";
    public String key = "";
    public CidConfig cidConfig = CidConfig.EMPTY;
    public JSONObject extraData;
    public JSONObject requestParams;
    public String responseJson;
    public String serverDate;
    public int cacheMapVersion;
    public int keywordVersion;
    public int cacheValidTime;
    // 每天曝光上限, 0 不限
    public int exposureLimit;
    boolean cacheable;
    boolean adCache;
    public List<AdLoadParams> slots = new ArrayList<>();
    // 当前使用的数据源
    public int index = 0;

    public AdConfig() {
    }

    public AdConfig(AdConfig other) {
        code = other.code;
        codeId = other.codeId;
        key = other.key;
        cidConfig = other.cidConfig;
        extraData = other.extraData;
        requestParams = other.requestParams;
        responseJson = other.responseJson;
        serverDate = other.serverDate;
        cacheMapVersion = other.cacheMapVersion;
        keywordVersion = other.keywordVersion;
        cacheValidTime = other.cacheValidTime;
        exposureLimit = other.exposureLimit;
        cacheable = other.cacheable;
        adCache = other.adCache;
        slots = other.slots;
        index = other.index;
    }

    public static AdConfig parse(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        AdConfig config = new AdConfig();
        config.responseJson = text;
        config.code = json.optString("code");
        JSONObject a = json.optJSONObject("a");
        if (a != null) {
            config.codeId = a.optString("codeId");
            config.key = a.optString("key");
            config.cacheable = a.optInt("cacheable") == 1;
            config.adCache = a.optInt("adCache") == 1;
            config.cacheValidTime = a.optInt("cacheValidTime");
            config.cacheMapVersion = a.optInt("cacheMapVersion");
            config.keywordVersion = a.optInt("keywordVersion");
            config.exposureLimit = a.optInt("exposureLimit");
            config.extraData = a.optJSONObject("extra");
            JSONObject cid = a.optJSONObject("cidConfig");
            if (cid != null) {
                CidConfig cidConfig = new CidConfig();
                cidConfig.triggerTime = cid.optInt("triggerTime");
                cidConfig.verifyMode = cid.optInt("verifyMode");
                cidConfig.background = cid.optInt("background");
                cidConfig.variant = cid.optString("variant");
                cidConfig.bannerRate = (float) cid.optDouble("bannerRate", 0);
                config.cidConfig = cidConfig;
            }
        }
        JSONArray d = json.optJSONArray("d");
        for (int i = 0; d != null && i < d.length(); i++) {
            JSONObject s = d.getJSONObject(i);
            AdLoadParams slot = new AdLoadParams();
            slot.index = i;
            slot.sourceId = s.optInt("sourceId");
            slot.adType = s.optInt("adType");
            slot.appId = s.optString("appId");
            slot.appKey = s.optString("appKey");
            slot.codeId = s.optString("codeId");
            slot.imageWidth = s.optInt("imageWidth");
            slot.imageHeight = s.optInt("imageHeight");
            slot.minReturnCount = s.optInt("minReturnCount");
            slot.cacheDuration = s.optInt("cacheDuration");
            slot.videoCountLimit = s.optInt("videoCountLimit");
            slot.requestUrl = s.optString("requestUrl");
            slot.impId = s.optString("impId");
            slot.askAdType = s.optInt("askAdType");
            slot.strategyId = s.optString("strategyId");
            slot.action = s.optInt("action");
            config.slots.add(slot);
        }
        return config;
    }

    /**
     * 请求自带的配置(重试时挂在请求上的下一个数据源)
     */
    public static AdConfig createDelta(AdRequest request) {
        AdResult attached = AdResult.fromResponse(request);
        return attached != null ? attached.source : EMPTY;
    }

    public final boolean isEmpty() {
        return this == EMPTY || this == UNKNOWN;
    }

    public final boolean isReady() {
        return hasSlots();
    }

    public final boolean isCacheable() {
        return cacheable;
    }

    public final boolean supportsCache() {
        return adCache;
    }

    public final boolean isSdk() {
        return getSourceId() != 901;
    }

    public final boolean isNoop() {
        return !hasSlots();
    }

    public final boolean isFeedAd() {
        AdLoadParams slot = getSlotConfig();
        return slot != null && slot.adType == AdType.INFORMATION_FLOW.id;
    }

    public final boolean hasSlots() {
        return !slots.isEmpty();
    }

    public final AdLoadParams getSlotAt(int i) {
        return i >= 0 && i < slots.size() ? slots.get(i) : null;
    }

    public final AdLoadParams getSlotConfig() {
        return getSlotAt(index);
    }

    public final int getSourceId() {
        AdLoadParams slot = getSlotConfig();
        return slot != null ? slot.sourceId : -1;
    }

    public final AdLoadParams getLoadParams() throws STTException {
        AdLoadParams slot = getSlotConfig();
        if (slot == null) {
            throw new STTException(11, "no slot " + index);
        }
        return slot;
    }
}
