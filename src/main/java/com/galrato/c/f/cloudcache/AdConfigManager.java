/*
 * Supplies the ad configuration for each slot. loadAd first looks for a stored server response,
 * delivers a usable one to the callback at once, and then asks the server on every path. Server
 * replies are encrypted JSON. parseResponse decrypts them and maps them to an AdConfig or a
 * failure code. A successful reply updates the in-memory cachedConfigs map, the CacheManager entry
 * keyed by AdUtils.buildPrefix, the version bookkeeping and, for splash slots, a timestamp in
 * splashCodeCache. initialize must run before loadAd, because it fills supportedTypes and creates
 * splashCodeCache.
 */
package com.galrato.c.f.cloudcache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.ad.AdSdk;
import com.galrato.c.ad.AdType;
import com.galrato.c.factory.AdRequestChain;
import com.galrato.c.factory.AdSessionFactory;
import com.galrato.sdk.base.cache.CacheManager;
import com.galrato.c.common.log.Logger;
import com.galrato.c.base.net.HttpResponse;
import com.galrato.c.base.net.NetResult;
import com.galrato.c.base.net.error.NetError;
import com.galrato.sdk.base.net.request.CoreConfig;
import com.galrato.c.base.net.request.DateParser;
import com.galrato.sdk.base.net.request.VerifyRequestTask;
import com.galrato.cache.CacheStore;
import com.galrato.c.a.task.ThreadPools;
import com.galrato.c.core.common.AppInfo;
import com.galrato.c.a.util.Crypto;
import com.galrato.c.a.util.DefaultValues;
import com.galrato.c.core.common.DeviceUtils;
import com.galrato.c.core.common.RequestCallback;
import com.galrato.config.CidConfig;
import com.galrato.util.AdUtils;
import com.galrato.util.SdkInitializer;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.interfaces.exception.STTRuntimeException;
import com.galrato.services.AdErrorFactory;
import com.galrato.services.BaseAdController;
import com.galrato.services.ServiceLocator;
import com.galrato.c.services.cloudcache.model.AdConfig;
import com.galrato.c.services.cloudcache.model.AdResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigManager extends BaseAdController implements AdConfigStore {

    /**
     * initialize appends an underscore and the SDK version to this value. For example, with
     * sdkVersion 5 it becomes "iit_cid_5".
     */
    String cacheKeyPrefix = "iit_cid";

    Map<Integer, String> codeIdMap = new HashMap();
    /**
     * Holds per-slot CidConfig entries keyed by adRequest.adSlot and read by getCidConfig.
     * cacheConfig stores only non-empty configs, so a missing key means no usable config has been
     * seen for that slot.
     */
    final Map<String, CidConfig> cachedConfigs = new ConcurrentHashMap();

    /**
     * Lists the ad types whose server responses are stored persistently. initialize adds only
     * SPLASH; isSupportedType also accepts any request that has an esp key.
     */
    final List<AdType> supportedTypes = new ArrayList<>();


    private String pendingTag = "";
    /**
     * Per splash slot, keeps the System.currentTimeMillis value from when a server response was
     * last stored for it.
     */
    CacheStore splashCodeCache;

    public AdConfigManager() {
        super(AdConfigManager.class);
    }

    @Override
    public final void initialize(Context context) {
        super.initialize(context);
        // The suffix is appended to the current value, so the result depends on initialize running
        // once on the initial prefix.
        cacheKeyPrefix = cacheKeyPrefix + "_" + com.galrato.config.AdConfig.getInstance().sdkVersion;
        supportedTypes.add(AdType.SPLASH);
        splashCodeCache = CacheStore.create(context, "splash_code_id_list");
    }

    @Override
    public final void loadAd(final AdRequest adRequest, final RequestCallback callback) {
        // A null request is rejected up front, because every later step reads its fields.
        if (adRequest == null) {
            throw new STTRuntimeException("ADRENULL");
        }

        String requestInfo = adRequest.toString();
        log(AdConfigManager.class, "LADDATA ETR , " + requestInfo);

        AdResult loadInfo = AdResult.of(adRequest);
        // Clears any verify-cache entry for this request before the new load. This step is skipped
        // when no AdVerifyCache service is registered.
        AdVerifyCache verifyCache = (AdVerifyCache) ServiceLocator.find(AdVerifyCache.class);
        if (verifyCache != null) {
            verifyCache.removeEntry(loadInfo);
        }

        boolean isc = isSupportedType(adRequest);
        // Yields the stored server response for this slot, re-parsed. It is AdConfig.EMPTY for an
        // unsupported type, a missing entry or a parse failure.
        AdConfig config = resolveCachedConfig(adRequest);
        boolean ioc = !config.isEmpty();
        boolean vdr = config.isReady() || config.extraData != null;
        boolean iuc = com.galrato.config.AdConfig.getInstance().serverConfig.useCache;
        boolean ifrs = com.galrato.config.AdConfig.getInstance().serverConfig.forceRequest;

        Logger.debug("IDSVSIMPL", "isc = " + isc + " , ioc = " + ioc + " , vdr = " + vdr + ", iuc = " + iuc +
                " , ifrs = " + ifrs +
                " , cmsize = " + cachedConfigs.size());

        // On a cache hit (non-empty, ready or carrying extraData, and the server allows useCache),
        // the cached result is delivered immediately. The server is still queried with the cached
        // config passed along, so the reply refreshes storage without delivering a second time.
        if (ioc && vdr && iuc) {
            log(AdConfigManager.class, "caheht");
            this.cacheConfig(adRequest, config.cidConfig);
            deliverResult(adRequest, callback, config);
            requestFromServer(adRequest, callback, config);
            return;
        }

        // forceRequest without a cache hit delivers nothing up front; the server reply or network
        // error then goes to the callback.
        if (ifrs) {
            requestFromServer(adRequest, callback, null);
            return;
        }

        // Otherwise a delta config is built from the request. If it is non-empty, it is delivered
        // now and passed on, so the server reply only refreshes caches; if it is empty, the server
        // reply is delivered instead.
        AdConfig deltaConfig = AdConfig.createDelta(adRequest);
        Logger.debug("IDSVSIMPL", "CRCID = " + adRequest.adSlot + " , DLTCID = " + deltaConfig.codeId);
        if (!deltaConfig.isEmpty()) {
            Logger.debug("IDSVSIMPL", "RSTWTHDLT ADCFG");
            deliverResult(adRequest, callback, deltaConfig);
        }
        requestFromServer(adRequest, callback, deltaConfig);
    }

    @Override
    public final AdConfig getAdConfig(AdRequest request) {
        return resolveCachedConfig(request);
    }

    @Override
    public final CidConfig getCidConfig(String cid) {
        // Returns CidConfig.EMPTY rather than null for an unknown id, so callers can test isEmpty
        // directly.
        CidConfig config = this.cachedConfigs.get(cid);
        if (config == null) {
            return CidConfig.EMPTY;
        }
        return config;
    }

    /**
     * cachedConfig is whatever loadAd already delivered, or null. The listeners report to the
     * callback only when it is null or empty, while cache updates happen on every successful
     * reply.
     */
    private void requestFromServer(final AdRequest adRequest, final RequestCallback callback, final AdConfig cachedConfig) {
        Logger.debug("IDSVSIMPL", "REQADSVRETR");
        final JSONObject requestParams = AdConfigManager.buildRequestParams(AdSdk.getAppContext(), adRequest);
        // 本次请求应答头里的服务器日期
        final String[] serverDate = new String[1];
        final String url = com.galrato.config.AdConfig.getInstance().urlProvider.getUrl();
        Logger.printLarge(AdUtils.formatJson(requestParams.toString()), "IDS requrl = " + url + " , prms ↓");

        // Only the encrypted form is sent; the plain requestParams is attached to the parsed
        // config later.
        JSONObject encrypted = AdUtils.encryptJson(requestParams);
        CoreConfig.enqueue(new VerifyRequestTask(
                url,
                encrypted,
                new NetResult.SuccessListener() {
                    @Override
                    public final void onResponse(Object responseBody) {
                        final String responseText = (String) responseBody;
                        log(AdConfigManager.class, "RSTSERVDTA.ONRES ETR");

                        // The pair is either a config with a null failure (server code "0") or
                        // AdConfig.EMPTY with a failure.
                        final Pair<AdConfig, RequestCallback.RequestFailure> parseResult = AdConfigManager.parseResponse(adRequest, responseText);
                        final AdConfig config = parseResult.first;
                        final RequestCallback.RequestFailure error = parseResult.second;


                        // a result goes to the callback here only when none was delivered before the request
                        boolean needsDelivery = cachedConfig == null || cachedConfig.isEmpty();
                        if (!config.isEmpty()) {
                            config.requestParams = requestParams;


                            AdRequest req = adRequest;

                            String cid = AdUtils.buildPrefix(req);
                            Logger.debug("CQRTAG", "tucc etr ,cid = " + cid);

                            // Stores the server's cacheMapVersion per slot. When a stored value
                            // exists and differs, for example stored "3" against server 4, the
                            // slot's "_cckmp" and "_cckmp_tme" keys go to markTime and the display
                            // controller is asked isAdReady. With no stored value, 4 is simply
                            // recorded.
                            String cclmpKey = cid + "_ccmp_vvv";

                            try {
                                String lcclmp = CacheManager.getInstance().getString(cclmpKey);
                                int svrlccmap = config.cacheMapVersion;
                                Logger.debug("CQRTAG", "tucc lcclmp = " + lcclmp + ", svrlccmap = " + svrlccmap);
                                // Integer.valueOf throws on a non-numeric stored string. The outer
                                // catch then prints the error and skips storing the new version.
                                if (!TextUtils.isEmpty(lcclmp) && svrlccmap != Integer.valueOf(lcclmp)) {
                                    //删除缓存
                                    String cid1 = AdUtils.buildPrefix(req);
                                    Logger.debug("CQRTAG", "rvve cclmp etr , cid = " + cid1);
                                    String cckmpKey = cid1 + "_cckmp";
                                    String cckmpTimeKey = cid1 + "_cckmp_tme";
                                    CacheManager.getInstance().markTime(cckmpKey);
                                    CacheManager.getInstance().markTime(cckmpTimeKey);

                                    try {
                                        // If the controller lookup fails, the error is only
                                        // printed, and the new version is still written
                                        // afterwards.
                                        AdDisplayController displayCtrl = (AdDisplayController) ServiceLocator.getService(AdDisplayController.class);
                                        displayCtrl.isAdReady(req);
                                    } catch (STTException e) {
                                        e.printStackTrace();
                                    }
                                }
                                CacheManager.getInstance().putString(cclmpKey, String.valueOf(svrlccmap));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            Logger.debug("IDSVSIMPL", "udt etr");
                            // Information-flow slots are stored only when the server marks the
                            // config cacheable; other types depend on isSupportedType.
                            boolean informationFlowCacheable = false;
                            if (adRequest.adType == AdType.INFORMATION_FLOW) {
                                informationFlowCacheable = config.isCacheable();
                            }

                            // serverDate[0] is filled by handleResponse below from the response's
                            // Date header, and stays null when the header is absent.
                            config.serverDate = serverDate[0];
                            CidConfig cidConfigEntry = config.cidConfig;
                            AdConfigManager.this.cacheConfig(adRequest, cidConfigEntry);

                            if (AdConfigManager.this.isSupportedType(adRequest) || informationFlowCacheable) {
                                String cidKey = AdUtils.buildPrefix(adRequest);
                                // triggerTime picks the storage behaviour. A value from 1 to 59
                                // only marks the key. A value of 0 or less stores the response
                                // with expiry 86400. A value of 60 or more stores it with expiry
                                // triggerTime. For example, 30 only marks, 0 gives 86400 and 120
                                // gives 120.
                                boolean hvct = cidConfigEntry.triggerTime <= 0 || cidConfigEntry.triggerTime >= 60;
                                Logger.info("IDSVSIMPL", "hvct = " + hvct + " , cetme = " + cidConfigEntry.triggerTime);
                                if (!hvct) {
                                    Logger.info("IDSVSIMPL", "olrve che");
                                    CacheManager.getInstance().markTime(cidKey);
                                } else {
                                    int ctuckt = cidConfigEntry.triggerTime > 0 ? cidConfigEntry.triggerTime : 86400;
                                    Logger.info("IDSVSIMPL", "udt che = " + ctuckt);

                                    CacheManager.getInstance().markTime(cidKey);
                                    if (ctuckt > 0) {
                                        // The raw encrypted response text is what gets stored, so
                                        // resolveCachedConfig decrypts and parses it again on the
                                        // next load.
                                        CacheManager.getInstance().putStringWithExpiry(cidKey, responseText, ctuckt);
                                    } else {
                                        CacheManager.getInstance().putString(cidKey, responseText);
                                    }
                                    Logger.debug("IDSVSIMPL", "udt che(:" + cidKey + ")");

                                    if (adRequest.adType == AdType.SPLASH) {
                                        splashCodeCache.putLong(adRequest.adSlot, System.currentTimeMillis());
                                    }
                                }
                            }

                            if (needsDelivery) {
                                log(AdConfigManager.class, "RSTSERVDTA IKESUCE CB");
                                AdConfigManager.deliverResult(adRequest, callback, config);
                            }

                            // verifyMode above 2 turns on keyword-verification upkeep. A negative
                            // server keywordVersion marks the slot's "_sttkwvr_cache" key and
                            // drops the slot from KeywordVerifier.verifyConfigs. Otherwise, a
                            // missing or different stored version starts a VerifyRefreshTask on
                            // the thread pool; for example, stored "5" against server 6 refreshes.
                            if (config.cidConfig != null && config.cidConfig.verifyMode > 2) {
                                KeywordVerifier verifyHelper = KeywordVerifier.getInstance();
                                AdRequest verifyRequest = adRequest;
                                try {
                                    String codeId = AdUtils.buildPrefix(verifyRequest);
                                    Logger.debug("AVIFYHLPER", "tryUpdateAdVerifyCache() enter ,codeId = " + codeId);
                                    String versionKey = codeId + "_sttkw_version";
                                    String lastKW = CacheManager.getInstance().getString(versionKey);
                                    int serverKW = config.keywordVersion;
                                    Logger.debug("AVIFYHLPER", "tryUpdateAdVerifyCache lastKW = " + lastKW + ", serverKW= " + serverKW);
                                    if (serverKW < 0) {
                                        String removeCodeId = AdUtils.buildPrefix(verifyRequest);
                                        Logger.debug("AVIFYHLPER", "removeKWCache enter , codeId = " + removeCodeId);
                                        String keywordCacheKey = removeCodeId + "_sttkwvr_cache";
                                        CacheManager.getInstance().markTime(keywordCacheKey);
                                        if (verifyHelper.verifyConfigs.containsKey(verifyRequest.adSlot)) {
                                            verifyHelper.verifyConfigs.remove(verifyRequest.adSlot);
                                        }
                                        return;
                                    }
                                    if (TextUtils.isEmpty(lastKW) || serverKW != Integer.valueOf(lastKW)) {
                                        ThreadPools.execute(new VerifyRefreshTask(verifyHelper, verifyRequest));
                                    }
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                            }
                        } else if (error != null && needsDelivery) {
                            callback.onFailure(error);
                        }
                    }
                },
                new NetResult.FailureListener() {
                    @Override
                    public final void onError(NetError error) {
                        // Every network failure is reported through error.report(), but it reaches
                        // the callback only when nothing was delivered earlier.
                        error.report();
                        log(AdConfigManager.class, "LDADTA.ONERRRES ETR");
                        if (cachedConfig == null || cachedConfig.isEmpty()) {
                            callback.onError(error, "");
                        }
                    }
                },
                (byte) 0) {
            @Override
            public final NetResult<String> handleResponse(HttpResponse networkResponse) {
                // Overridden only to capture the Date header into serverDate; building the result
                // is left to the superclass.
                if (!(networkResponse == null || networkResponse.headers == null)) {
                    String raw = networkResponse.headers.get("Date");
                    if (!TextUtils.isEmpty(raw)) {
                        // The header is parsed and then reformatted by DefaultValues.formatDate
                        // before it is kept as a string.
                        serverDate[0] = DefaultValues.formatDate(DateParser.parse(raw));
                        Logger.debug("IDSVSIMPL", "SVRDATE = " + serverDate[0]);
                    }
                }
                return super.handleResponse(networkResponse);
            }
        });
    }

    /**
     * Returns the stored response for a supported request, run through parseResponse. Any
     * exception, a missing entry, or a stored reply whose code is not "0" yields AdConfig.EMPTY.
     */
    private AdConfig resolveCachedConfig(AdRequest adRequest) {
        try {
            if (!isSupportedType(adRequest)) {
                return AdConfig.EMPTY;
            }

            String cacheKey = AdUtils.buildPrefix(adRequest);
            Logger.debug("IDSVSIMPL", "tuck = " + cacheKey);

            String cached = CacheManager.getInstance().getString(cacheKey);
            if (TextUtils.isEmpty(cached)) {
                Logger.debug("IDSVSIMPL", "cchdta ntfond(" + cacheKey + ")");
                return AdConfig.EMPTY;
            }

            if (TextUtils.isEmpty(cached)) {
                log(AdConfigManager.class, "che dtapvidernull");
                return AdConfig.EMPTY;
            }
            return parseResponse(adRequest, cached).first;
        } catch (Exception e) {
            e.printStackTrace();
            return AdConfig.EMPTY;
        }
    }

    /**
     * Returns true for a type in supportedTypes (SPLASH after initialize) or for a request with an
     * esp key.
     */
    private boolean isSupportedType(AdRequest adRequest) {
        if (adRequest != null && supportedTypes.contains(adRequest.adType)) {
            return true;
        }

        if (adRequest.hasEspKey()) {
            return true;
        }

        return false;
    }

    /**
     * Empty configs are not stored, so an earlier good entry for the slot survives an empty reply.
     */
    private void cacheConfig(AdRequest request, CidConfig cidConfig) {
        if (!cidConfig.isEmpty()) {
            this.cachedConfigs.put(request.adSlot, cidConfig);
            Logger.info("IDSVSIMPL", "putinmap cid = " + request.adSlot);
            logCachedConfigs();
            return;
        }
        Logger.info("IDSVSIMPL", "psdataemty cid = " + request.adSlot);
    }

    private void logCachedConfigs() {
        if (com.galrato.config.AdConfig.getInstance().ipLogEnabled && this.cachedConfigs.size() > 0) {
            Logger.debug("IDSVSIMPL", "dcidcfg etr");
            for (Map.Entry<String, CidConfig> entry : this.cachedConfigs.entrySet()) {
                Logger.debug("IDSVSIMPL", "cid = " + entry.getKey());
            }
        }
    }

    /**
     * Shared by the network path and the cache path. It returns (config, null) for code "0" and
     * (EMPTY, failure) otherwise. The failure codes are: 10002 for an empty body; 10003 for a
     * blank or "{}" decryption or an STTException; 10004 for a JSONException; 10005 for any other
     * exception; the factory's -2 error for "2000"; and 10000 for any other code. Code "2" also
     * passes the slot's cache key to markTime.
     */
    private static Pair<AdConfig, RequestCallback.RequestFailure> parseResponse(AdRequest request, String reponseBody) {
        try {
            log(AdConfigManager.class, "hleres etr");

            if (TextUtils.isEmpty(reponseBody)) {
                Logger.debug("IDSVSIMPL", "resp is ety");
                return new Pair(AdConfig.EMPTY, RequestCallback.RequestFailure.create(10002, "无广告"));
            }

            String decoded = Crypto.decrypt(reponseBody);
            Logger.printLarge(decoded, "-- aesresp dede relt = " + com.galrato.config.AdConfig.getInstance().urlProvider.getUrl());


            if (SdkInitializer.isBlank(decoded) || decoded.equals("{}")) {
                log(AdConfigManager.class, "ded rul is epy");
                return new Pair(AdConfig.EMPTY, RequestCallback.RequestFailure.create(10003, "无广告"));
            }

            AdConfig finalResponse = AdConfig.parse(decoded);

            Logger.debug("IDSVSIMPL", String.format("prse dcre resp %s ", "success"));
            String bizCode = finalResponse.code;


            if ("0".equals(bizCode)) {
                boolean issre = finalResponse.isReady();
                Logger.debug("IDSVSIMPL", "issre = " + issre + " , iuc = " + true + " , ctreqaty = " + request.adType + ", ccevildtme = " + finalResponse.cacheValidTime);
                return new Pair<>(finalResponse, null);
            }

            if ("2000".equals(bizCode)) {
                STTAdError defaultAdError = AdErrorFactory.getInstance().getError(-2);
                return new Pair<>(AdConfig.EMPTY, RequestCallback.RequestFailure.create(defaultAdError.getCode(), defaultAdError.getMessage()));
            }

            if ("2".equals(bizCode)) {
                String cacheKey = AdUtils.buildPrefix(request);
                CacheManager.getInstance().markTime(cacheKey);
                return new Pair<>(AdConfig.EMPTY, RequestCallback.RequestFailure.create(10000, "无广告"));
            }

            return new Pair<>(AdConfig.EMPTY, RequestCallback.RequestFailure.create(10000, "无广告"));
        } catch (JSONException e) {
            Logger.debug("IDSVSIMPL", "hdlresp msg1 = " + Log.getStackTraceString(e));
            e.printStackTrace();
            return new Pair<>(AdConfig.EMPTY, RequestCallback.RequestFailure.create(10004, "无广告"));
        } catch (STTException e) {
            Logger.debug("IDSVSIMPL", "hdlresp msg2 = " + Log.getStackTraceString(e));
            e.printStackTrace();
            return new Pair<>(AdConfig.EMPTY, RequestCallback.RequestFailure.create(10003, "无广告"));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("IDSVSIMPL", "hdlresp msg3 = " + Log.getStackTraceString(e));
            return new Pair<>(AdConfig.EMPTY, RequestCallback.RequestFailure.create(10005, "无广告"));
        }
    }

    /**
     * Wraps the request, config and callback in an AdResult and reports success. Cached, delta and
     * server results all go through here.
     */
    private static void deliverResult(AdRequest request, RequestCallback callback, AdConfig adConfig) {
        AdResult loadInfo = AdResult.of(request, adConfig, callback);
        callback.onSuccess(RequestCallback.RequestSuccess.create(loadInfo));
    }

    @Override
    public final AdRequestChain createChain(AdResult loadInfo) {
        return AdSessionFactory.getInstance().createHandler(loadInfo);
    }

    /**
     * Collects request, app and device fields into the plain JSON body. A JSONException stops
     * filling at that field, but the fields added so far are still returned.
     */
    public static JSONObject buildRequestParams(Context context, AdRequest adRequest) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("rtid", adRequest.uniqueId);
            jSONObject.put("clid", adRequest.adSlot);
            jSONObject.put("svn", com.galrato.config.AdConfig.getInstance().sdkVersion);
            jSONObject.put("aty", adRequest.adType.id);
            jSONObject.put("apn", context.getPackageName());
            jSONObject.put("did", DeviceUtils.getDeviceId());
            jSONObject.put("brd", Build.BRAND);
            jSONObject.put("pmd", Build.MODEL);
            jSONObject.put("dbg", AdUtils.isDebuggable(context) ? 1 : 0);
            jSONObject.put("osn", DeviceUtils.getOsVersion());
            jSONObject.put("ird", DeviceUtils.isRooted());
            jSONObject.put("apv", AppInfo.getAppVersion(context));
            // Only splash requests carry "splch", which is 1 when AdSdk.isSessionValid returns
            // true and 0 otherwise.
            if (adRequest.adType == AdType.SPLASH) {
                jSONObject.put("splch", AdSdk.isSessionValid() ? 1 : 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }
}
