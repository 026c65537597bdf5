/*
 * Stores and reads app settings, counters and flags as typed entries in Android SharedPreferences
 * files, one static getter and setter per entry. Each call opens the named file in private mode,
 * and each setter writes one key and commits it synchronously. The return value of commit is
 * ignored. Most entries live in the INFOFILE file, while TrackManager's timestamp, play count and
 * flags go to TRACKING, and other boolean flags go to UMINFO. putHashMapData and getHashMapData
 * round-trip a string map through JSON text kept in INFOFILE under a key the caller chooses.
 */
package com.galrato.app.wifipro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataManager {
    /**
     * Private, so the class is used only through its static accessors.
     */
    private DataManager(){}
    /**
     * Name of the preferences file that holds most values here, including maps saved by
     * putHashMapData. These fields are non-final, so reassigning one changes which file every
     * later call uses.
     */
    public static String INFOFILE = "all_info_data";
    public static String WPLIST = "WPList";
    public static String HBNUM = "hbnum";
    /**
     * Holds the same text as HBNUM, so the H5 version entries share one preferences file with
     * anything stored under HBNUM.
     */
    public static String HVERSION = "hbnum";
    /**
     * File that holds the tracking start timestamp, play counter and boolean flags written through
     * TrackManager.
     */
    public static String TRACKING = "track_info_data";
    /**
     * A separate file, so keys passed to the UM boolean accessors cannot collide with tracking
     * flags of the same name.
     */
    public static String UMINFO = "um_info_data";

    public static void setWlVal(Context con, int val){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Written with commit, which blocks until the write finishes. Its boolean success result
        // is discarded here and in every other setter.
        editor.putInt("WlVal",val);
        editor.commit();
    }

    public static int getWlVal(Context con){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        // Returns 0 if the value was never set.
        return preferences.getInt("WlVal",0);
    }

    public static void setSrcLockVal(Context con, int val){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("SrcLockVal",val);
        editor.commit();
    }

    public static int getSrcLockVal(Context con){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        // Unlike most int entries here, this one defaults to 1 when unset.
        return preferences.getInt("SrcLockVal",1);
    }

    public static void setCoinVal(Context con, long val){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("CoinVal",val);
        editor.commit();
    }

    public static long getCoinVal(Context con){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        // Stored as a long, so it must be read with getLong. Reading this key with getInt would
        // throw ClassCastException.
        return preferences.getLong("CoinVal",0);
    }

    public static void setUserName(Context con, String name){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("UserName",name);
        editor.commit();
    }

    public static String getUserName(Context con){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        // Returns this fixed default name until setUserName has stored one.
        return preferences.getString("UserName","用户e668");
    }

    public static void setUserId(Context con, String id){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("UserId",id);
        editor.commit();
    }

    public static String getUserId(Context con){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        // Returns this fixed default id until setUserId has stored one.
        return preferences.getString("UserId","00112233445566");
    }

    public static void setNewHbVal(Context con, int val){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("NewHbVal",val);
        editor.commit();
    }

    public static int getNewHbVal(Context con){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        // Reads the same key that setSignHbVal writes, so this returns whichever of the two
        // setters ran last.
        return preferences.getInt("NewHbVal",0);
    }

    public static void setSignHbVal(Context con, int val){      //累计签到奖励的红包（与NewHbVal共用同一键）
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("NewHbVal",val);
        editor.commit();
    }

    public static int getSignHbVal(Context con){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        // Returns whatever setNewHbVal or setSignHbVal last stored, and 0 if neither has run.
        return preferences.getInt("NewHbVal",0);
    }

    public static void setSignToDayHbVal(Context con, long val){    //已领取的红包
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Uses its own key, ToDayNewHbVal, stored as a long. It is separate from the shared
        // NewHbVal entry.
        editor.putLong("ToDayNewHbVal",val);
        editor.commit();
    }

    public static long getSignToDayHbVal(Context con){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        return preferences.getLong("ToDayNewHbVal",0);
    }

    public static void setCleanTp(Context con, int val){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("CleanTp",val);
        editor.commit();
    }

    public static int getCleanTp(Context con){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        return preferences.getInt("CleanTp",0);
    }

    public static void setCleanVal(Context con, int val){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("CleanVal",val);
        editor.commit();
    }

    public static int getCleanVal(Context con){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        // Defaults to 3680 when nothing has been stored.
        return preferences.getInt("CleanVal",3680);
    }

    public static int getLastUseVal(Context con){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        // Defaults to 7 when nothing has been stored.
        return preferences.getInt("LastUseVal",7);
    }

    public static void setLastUseVal(Context con, int val){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("LastUseVal",val);
        editor.commit();
    }

    public static int getAcceptVal(Context con){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        return preferences.getInt("AcceptVal",0);
    }

    public static void setAcceptVal(Context con, int val){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("AcceptVal",val);
        editor.commit();
    }

    public static int getRateVal(Context con){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        return preferences.getInt("RateVal",0);
    }

    public static void setRateVal(Context con, int val){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("RateVal",val);
        editor.commit();
    }

    public static String getNodeVal(Context con){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        // Returns an empty string when no node name has been saved.
        return preferences.getString("NodeVal","");
    }

    public static void setNodeVal(Context con, String nodeName){
        SharedPreferences preferences = con.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("NodeVal",nodeName);
        editor.commit();
    }

    public static String getTrackTodayVal(Context con){
        SharedPreferences preferences = con.getSharedPreferences(TRACKING, Context.MODE_PRIVATE);
        // Holds a millisecond timestamp as text, written by TrackManager.isFirst. It is empty
        // until that first run, so callers that parse it must run isFirst first.
        return preferences.getString("Today","");
    }

    public static void setTrackTodayVal(Context con, String time){
        SharedPreferences preferences = con.getSharedPreferences(TRACKING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Today",time);
        editor.commit();
    }

    public static int getTrackTimesVal(Context con){
        SharedPreferences preferences = con.getSharedPreferences(TRACKING, Context.MODE_PRIVATE);
        // Play counter used by TrackManager.addTimes. It starts at 0, so the first increment
        // yields 1.
        return preferences.getInt("Times",0);
    }

    public static void setTrackTimesVal(Context con, int val){
        SharedPreferences preferences = con.getSharedPreferences(TRACKING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("Times",val);
        editor.commit();
    }

    public static Boolean getTrackBooleanVal(Context con, String key){
        SharedPreferences preferences = con.getSharedPreferences(TRACKING, Context.MODE_PRIVATE);
        // Returns false for any key never written. The result is boxed into a Boolean.
        return preferences.getBoolean(key,false);
    }

    public static void setTrackBooleanVal(Context con, String key, Boolean value){
        SharedPreferences preferences = con.getSharedPreferences(TRACKING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The Boolean argument is unboxed here, so passing null throws NullPointerException.
        editor.putBoolean(key,value);
        editor.commit();
    }

    public static Boolean getUMBooleanVal(Context con, String key){
        SharedPreferences preferences = con.getSharedPreferences(UMINFO, Context.MODE_PRIVATE);
        return preferences.getBoolean(key,false);
    }

    public static void setUMBooleanVal(Context con, String key, Boolean value){
        SharedPreferences preferences = con.getSharedPreferences(UMINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key,value);
        editor.commit();
    }

    public static String getH5Version(Context con, String key, String version){
        SharedPreferences preferences = con.getSharedPreferences(HVERSION, Context.MODE_PRIVATE);
        // The caller's own version string is returned as the fallback when the key is absent.
        return preferences.getString(key,version);
    }

    public static void setH5Version(Context con,String key,  String version){
        SharedPreferences preferences = con.getSharedPreferences(HVERSION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key,version);
        editor.commit();
    }

    /**
     * 保存功能
     */
    public static void putHashMapData(Context context, String key, HashMap<String, String> map) {
        JSONObject jsonObject;
        // All entries go into a single JSONObject, wrapped in a one-element array. For example,
        // the map {a=1} is saved as [{"a":"1"}].
        JSONArray jsonArray = new JSONArray();
        Iterator iterator = map.entrySet().iterator();
        jsonObject = new JSONObject();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            try {
                // Keys and values are cast to String. A null key makes put throw JSONException,
                // which is swallowed, so that entry is silently dropped.
                jsonObject.put((String) entry.getKey(), (String) entry.getValue());
            } catch (JSONException e) {
            }
        }
        jsonArray.put(jsonObject);
        // The caller's key shares INFOFILE with fixed keys such as "WlVal", so it must differ from
        // them or it overwrites them. Each call replaces the whole previously saved map.
        SharedPreferences spf = context.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(key, jsonArray.toString());
        editor.commit();
    }

    /**
     * 获取存储的数据
     */
    public static HashMap<String, String> getHashMapData(Context context, String key) {
        HashMap<String, String> map = new HashMap<String, String>();
        SharedPreferences sp = context.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        // Falls back to empty text when the key was never written.
        String result = sp.getString(key, "");
        JSONArray array = null;
        try {
            // Empty text or text that is not a JSON array throws JSONException here. The exception
            // is caught below, and an empty map is returned.
            array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemObject = array.getJSONObject(i);
                // names() is null for an object with no fields, so an empty saved map yields no
                // entries.
                JSONArray names = itemObject.names();
                if (names != null) {
                    for (int j = 0; j < names.length(); j++) {
                        String name = names.getString(j);
                        // If several objects share a name, later ones overwrite earlier values. If
                        // parsing fails partway, the entries read so far are still returned.
                        String value = itemObject.getString(name);
                        map.put(name, value);
                    }
                }
            }
        } catch (JSONException e) {
        }
        return map;
    }
}
