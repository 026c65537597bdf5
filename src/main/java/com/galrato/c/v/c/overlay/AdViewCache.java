package com.galrato.c.v.c.overlay;

import com.galrato.sdk.adview.core.AdViewHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 正在展示的广告会话列表(调试面板 LK_ADVWMGR 读取).
 */
public final class AdViewCache {

    private static final Set<AdViewHolder> sessions = Collections.newSetFromMap(new WeakHashMap<AdViewHolder, Boolean>());

    public static synchronized void add(AdViewHolder session) {
        sessions.add(session);
    }

    public static synchronized void recycleAd(AdViewHolder session) {
        sessions.remove(session);
    }

    public static synchronized JSONArray dumpToJson() throws JSONException {
        JSONArray array = new JSONArray();
        for (AdViewHolder session : sessions) {
            JSONObject item = new JSONObject();
            item.put("id", session.getAdId());
            item.put("name", session.getTypeName());
            item.put("isRecycled", session.isRecycled());
            array.put(item);
        }
        return array;
    }
}
