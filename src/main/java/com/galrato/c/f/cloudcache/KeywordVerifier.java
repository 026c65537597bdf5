/*
 * Decides whether an ad should be blocked by checking its text, description and industry id
 * against per-slot rules: a '#'-separated keyword string plus "pi" and "di" industry lists. The
 * rules are read as JSON from CacheManager under a prefix built from the request, parsed into a
 * VerifyConfig and kept in a shared concurrent map keyed by ad slot, so later calls for that slot
 * skip the cache. A separate helper sends an encrypted request to the configured endpoint and
 * returns the decrypted response string.
 */
package com.galrato.c.f.cloudcache;

import android.text.TextUtils;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.ad.AdSdk;
import com.galrato.sdk.base.cache.CacheManager;
import com.galrato.c.common.log.Logger;
import com.galrato.sdk.base.net.request.CoreConfig;
import com.galrato.sdk.base.net.request.ResponseHolder;
import com.galrato.sdk.base.net.request.VerifyRequestTask;
import com.galrato.c.a.util.Crypto;
import com.galrato.config.AdConfig;
import com.galrato.sdk.service.cloudcache.model.VerifyConfig;
import com.galrato.c.services.cloudcache.model.VerifyInput;
import com.galrato.util.AdUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class KeywordVerifier {

	/**
	 * Parsed rules per ad slot, shared by every caller of the singleton; filled only when a cache
	 * read returns a non-empty string.
	 */
	Map<String, VerifyConfig> verifyConfigs = new ConcurrentHashMap<String, VerifyConfig>();

	private static volatile KeywordVerifier instance;

	private KeywordVerifier() {
	}

	/**
	 * Double-checked locking: the volatile field lets a thread that skips the lock see a fully
	 * constructed instance.
	 */
	public static KeywordVerifier getInstance() {
		if (instance == null) {
			synchronized (KeywordVerifier.class){
				if (instance == null) {
					instance = new KeywordVerifier();
				}
			}
		}
		return instance;
	}

	/*
		Checks the input against the cached verify rules of the request's slot;
		false when no rules are cached.
	*/
	public final boolean shouldBlock(VerifyInput verifyInput, AdRequest request) {
		try {
			VerifyConfig verifyConfig = null;
			if (verifyConfigs.containsKey(request.adSlot)) {
				verifyConfig = verifyConfigs.get(request.adSlot);
			}
			// The cache is consulted only when the slot has no entry; an empty cache string stores
			// nothing, so the next call reads the cache again.
			if (verifyConfig == null) {
				String prefix = AdUtils.buildPrefix(request);
				Logger.debug("AVIFYHLPER", "kwvr enter , " + prefix);

				String verifyStr = CacheManager.getInstance().get(prefix + "_sttkwvr_cache");
				Logger.info("AVIFYHLPER", "verifyStr %s ", verifyStr);
				if (!TextUtils.isEmpty(verifyStr)) {
					verifyConfig = parseVerifyConfig(verifyStr);
					verifyConfigs.put(request.adSlot, verifyConfig);
				}
			}
			// Here true means the ad passes; the method returns its negation, so it blocks only
			// when rules exist and the result ends up false.
			boolean result = false;
			if (null != verifyConfig) {
				String lkws = verifyConfig.keyword;
				List<String> piList = verifyConfig.piList;
				List<String> diList = verifyConfig.diList;
				Long id = verifyInput.industryId;
				Logger.info("AVIFYHLPER", "PBB info %s lkws %s", verifyInput.toString(), lkws);
				// Without an industry id, empty keywords let the ad pass; otherwise any keyword
				// match blocks it.
				if (id == null) {
					if (TextUtils.isEmpty(lkws)) {
						result = true;
					} else {
						result = matchKeywords(verifyInput, lkws);
						Logger.info("AVIFYHLPER", "PBB #1 ID %s", result);
						result = !result;
					}
				} else {
					// Example: id 1234 gives "01234" and prefix "012"; the lists may hold either
					// the full code or the three-character prefix.
					String industryCode = String.format("%05d", id);
					String industryPrefix = industryCode.substring(0, 3);
					Logger.info("AVIFYHLPER", "Istr %s, ipstr %s", industryCode, industryPrefix);
					// A "pi" match lets the ad pass whatever the keywords say.
					if (null != piList && piList.size() > 0 && (piList.contains(industryCode) || piList.contains(industryPrefix))) {
						Logger.debug("AVIFYHLPER", "PBB #2");
						result = true;
					} else if (TextUtils.isEmpty(lkws)) {
						if (diList == null || diList.size() == 0) {
							Logger.debug("AVIFYHLPER", "PBB #3");
							result = true;
						} else {
							// With no keywords, only industries listed in "di" are blocked.
							result = !(diList.contains(industryCode) || diList.contains(industryPrefix));
							Logger.info("AVIFYHLPER", "PBB #4 r %s", result);
						}
					} else {
						if (diList == null || diList.size() == 0) {
							boolean r = matchKeywords(verifyInput, lkws);
							result = !r;
							Logger.info("AVIFYHLPER", "PBB #5 r %s", result);
						} else {
							if (diList.contains(industryCode) || diList.contains(industryPrefix)) {
								// The check is a substring test on the raw keyword string, so any
								// keyword containing FALL blocks every listed industry outright.
								if (lkws.contains("FALL")) {
									result = false;
								} else {
									boolean r = matchKeywords(verifyInput, lkws);
									result = !r;
									Logger.info("AVIFYHLPER", "PBB #7 isDeny %s ", result);
								}
							} else {
								// With a non-empty "di" list, industries outside it pass even when
								// keywords are set.
								Logger.debug("AVIFYHLPER", "PBB #6 ");
								result = true;
							}
						}
					}
				}

				if (!result) {
					return true;
				}
			}

			return false;
		} catch (Exception e) {
			// Any exception leaves the ad unblocked.
			Logger.debug("AVIFYHLPER", "ib e " + e);
			return false;
		}
	}

	static VerifyConfig parseVerifyConfig(String verifyStr) {
		VerifyConfig verifyConfig = null;
		if (!TextUtils.isEmpty(verifyStr)) {
			try {
				verifyConfig = new VerifyConfig();

				JSONObject verify = new JSONObject(verifyStr);
				// optString yields an empty string when "lkw" is absent, which shouldBlock treats
				// as having no keywords.
				verifyConfig.keyword = verify.optString("lkw");
				verifyConfig.version = verify.optInt("version");

				// A list is stored only when the array exists and is non-empty, otherwise the
				// field is left unset; if "pi" or "di" is present but not an array, optJSONArray
				// returns null, the call throws, and the whole config becomes null.
				if (verify.has("pi") && verify.optJSONArray("pi").length() > 0) {
					JSONArray piArr = verify.getJSONArray("pi");
					List<String> piList = new ArrayList<String>();
					for (int i = 0; i < piArr.length(); i++) {
						piList.add(piArr.optString(i));
					}
					verifyConfig.piList = piList;
				}

				if (verify.has("di") && verify.optJSONArray("di").length() > 0) {
					JSONArray diArr = verify.getJSONArray("di");
					List<String> diList = new ArrayList<String>();
					for (int i = 0; i < diArr.length(); i++) {
						diList.add(diArr.optString(i));
					}
					verifyConfig.diList = diList;
				}
			} catch (Exception e) {
				Logger.debug("AVIFYHLPER", "err " + e);
				verifyConfig = null;
			}
		}
		return verifyConfig;
	}

	private static boolean matchKeywords(VerifyInput vi, final String verifyStr) {
		// Example: "sale##free" splits into "sale", "" and "free"; the empty token is skipped, and
		// a case-sensitive substring match in either text or description returns true.
		final List<String> lkw = Arrays.asList(verifyStr.split("#"));
		Logger.info("AVIFYHLPER", "DBKW txt %s, desc %s", vi.text, vi.description);
		for (String kw: lkw) {
			if (!TextUtils.isEmpty(kw)) {
				if (!TextUtils.isEmpty(vi.text) && vi.text.contains(kw)) {
					return true;
				} else if (!TextUtils.isEmpty(vi.description) && vi.description.contains(kw)) {
					return true;
				}
			}
		}
		return false;
	}

	static String fetchVerifyString(AdRequest request) {
		try {
			ResponseHolder holder = ResponseHolder.obtain();

			// The endpoint is the configured base URL with "w" appended, and the parameters are
			// encrypted before sending.
			String url = AdConfig.getInstance().urlProvider.getUrl() + "w";
			JSONObject params = AdConfigManager.buildRequestParams(AdSdk.getAppContext(), request);
			AdSdk.getAppContext();
			JSONObject json = AdUtils.encryptJson(params);
			Logger.logJson(AdUtils.formatJson(json.toString()), "request u " + url + " , params ↓");
			holder.task = new VerifyRequestTask(url, json, holder, holder, (byte) 0);
			CoreConfig.enqueue(holder.task);

			// The response is read from the holder after the task is enqueued, then decrypted; an
			// empty response or any exception yields null.
			String responseStr = holder.get();
			if (TextUtils.isEmpty(responseStr)) {
				Logger.debug("AVIFYHLPER", "*empty*");
				return null;
			} else {
				responseStr = Crypto.decrypt(responseStr);
				Logger.info("AVIFYHLPER", "dr = %s", responseStr);
				Logger.logJson(AdUtils.formatJson(responseStr), "request from server(" + url + ") ↓");
				return responseStr;
			}
		} catch (Exception e) {

			e.printStackTrace();
			Logger.debug("AVIFYHLPER", "requestCM.onResponse handle exception " + e.getMessage());

		}
		return null;
	}

}
