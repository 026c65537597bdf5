/*
 * Carries one ad result: the request it came from, the AdConfig source that served it, a callback,
 * an index and a result count. Instances come from the of factories or from fromResponse. The
 * getters turn the source into short strings for output.
 */
package com.galrato.c.services.cloudcache.model;

import android.text.TextUtils;

import com.galrato.c.adview.core.AdDelivery;
import com.galrato.c.a.util.JsonAppender;
import com.galrato.c.core.common.RequestCallback;
import com.galrato.util.AdCacheHelper;

public final class AdResult extends JsonAppender {

  public com.galrato.c.ad.AdRequest request;
  /**
   * Defaults to AdConfig.UNKNOWN, so an instance made with new still reports "unknow" as its
   * source name.
   */
  public AdConfig source = AdConfig.UNKNOWN;
  public RequestCallback callback = RequestCallback.NONE;
  public int index = 0;
  // 返回的广告个数
  public int resultCount;
  private AdDelivery delivery = AdDelivery.NONE;


  public static AdResult of(com.galrato.c.ad.AdRequest request) {
    return of(request, AdConfig.UNKNOWN, RequestCallback.NONE);
  }

  public static AdResult of(com.galrato.c.ad.AdRequest request, AdConfig source, RequestCallback callback) {
    AdResult result = new AdResult();
    result.request = request;
    result.source = source;
    result.callback = callback;
    return result;
  }

  public static AdResult fromResponse(com.galrato.c.ad.AdRequest request) {
    Object source = null;
    // Looks up an AdConfig stored in the request's extras under a key built from the request and a
    // fixed suffix. A null request, a missing entry or a value that is not an AdConfig all give
    // null.
    if (request != null && !TextUtils.isEmpty("arequesresponsedata")) {
      source = request.extras.getObject(AdCacheHelper.buildKey(request, "arequesresponsedata"));
    }
    if (source != null && source instanceof AdConfig) {
      return AdResult.of(request, (AdConfig) source, RequestCallback.NONE);
    }
    return null;
  }


  public final String getSourceName() {
    if (AdConfig.UNKNOWN == source) {
      return "unknow";
    }
    return source.isSdk() ? "sdk" : "api";
  }

  public final String getSourceId() {
    int id = source.getSourceId();
    // A negative id means there is no id, so -1 gives an empty string and 7 gives "7".
    return id < 0 ? "" : String.valueOf(id);
  }

  public final String getKey() {
    return source != null ? source.key : null;
  }

  @Override
  public final boolean recycle() {
    super.recycle();
    return false;
  }
}
