/*
 * Sends named events to Umeng analytics through MobclickAgent, in two kinds: the Num methods
 * report a key at most once while a per-key flag read through DataManager stays set, and the Time
 * methods report on every call. The shortcut methods pair one Num key with one Time key, and the
 * reward methods pick a key from a numeric source code and attach an optional value. When debug is
 * true, each event that is actually sent is also logged and shown as a long toast.
 */
package com.galrato.app.wifipro.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

public class UMManager {

    public static String TAG = "UMEventLog";
    /**
     * Off by default; when set, each sent event is echoed to Logcat under TAG and to a toast, and
     * Toast.makeText needs a thread with a Looper.
     */
    public static boolean debug = false;

    /**
     * Checks the flag first and sets it before sending, so a second call with the same key returns
     * without reporting; the event is sent once for as long as DataManager keeps that flag.
     */
    public static void UMEventNum(Context context, String key){
        if (DataManager.getUMBooleanVal(context,key)){
            return;
        }
        DataManager.setUMBooleanVal(context,key,true);
        MobclickAgent.onEvent(context,key);
        if (debug){
            Log.d(TAG, "UMEventNum: "+ key);
            Toast.makeText(context,"UMEventNum: "+ key,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same once-only rule as the one-argument form, keyed by key alone, so a later call with a
     * different val for an already flagged key is dropped.
     */
    public static void UMEventNum(Context context, String key, String val){
        if (DataManager.getUMBooleanVal(context,key)){
            return;
        }
        DataManager.setUMBooleanVal(context,key,true);
        MobclickAgent.onEvent(context,key,val);
        if (debug){
            Log.d(TAG, "UMEventNum: "+ key+"---num:"+val);
            Toast.makeText(context,"UMEventNum: "+ key+"---num:"+val,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * No flag check, so each call sends the event again and repeated actions are counted every
     * time.
     */
    public static void UMEventTime(Context context, String key){
        MobclickAgent.onEvent(context,key);
        if (debug){
            Log.d(TAG, "UMEventTime: "+ key);
            Toast.makeText(context,"UMEventTime: "+ key,Toast.LENGTH_LONG).show();
        }
    }

    public static void UMEventTime(Context context, String key, String val){
        MobclickAgent.onEvent(context,key,val);
        if (debug){
            Log.d(TAG, "UMEventTime: "+ key+"---num:"+val);
            Toast.makeText(context,"UMEventTime: "+ key+"---num:"+val,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each shortcut below sends its num key once and its time key on every call, in that order.
     */
    public static void UMLianjie(Context context){
        UMEventNum(context,"main_lianjie_num");
        UMEventTime(context,"main_lianjie_time");
    }

    public static void UMChouJiang(Context context){
        UMEventNum(context,"main_choujiang_num");
        UMEventTime(context,"main_choujiang_time");
    }

    public static void UMAcc(Context context){
        UMEventNum(context,"main_acc_num");
        UMEventTime(context,"main_acc_time");
    }

    public static void UMWoDe(Context context){
        UMEventNum(context,"main_wode_num");
        UMEventTime(context,"main_wode_time");
    }

    public static void UMLJwifijs(Context context){
        UMEventNum(context,"lianjie_wifijiasu_num");
        UMEventTime(context,"lianjie_wifijiasu_time");
    }

    public static void UMLJqljs(Context context){
        UMEventNum(context,"lianjie_qljs_num");
        UMEventTime(context,"lianjie_qljs_time");
    }

    public static void UMLJcj(Context context){
        UMEventNum(context,"lianjie_choujiang_num");
        UMEventTime(context,"lianjie_choujiang_time");
    }

    public static void UMLJcpu(Context context){
        UMEventNum(context,"lianjie_cpu_num");
        UMEventTime(context,"lianjie_cpu_time");
    }

    public static void UMLJcesu(Context context){
        UMEventNum(context,"lianjie_cesu_num");
        UMEventTime(context,"lianjie_cesu_time");
    }

    /**
     * Maps source 1, 2 or 3 to a fixed event key, and any other source sends nothing. A null num
     * sends the key alone: source 2 with null sends gj_lingqu_time with no value, while source 2
     * with "50" sends gj_lingqu_time with value 50.
     */
    public static void UMReward(Context con, int source, String num){
        switch (source){
            case 1:     //签到
            {
                // The return here ends the method, so the valued call below is skipped.
                if (num==null){
                    UMEventTime(con,"qd_normal_time");
                    return;
                }
                UMEventTime(con,"qd_normal_time",num);
            }
            break;
            case 2:     //观看星级游戏广告有金币奖励
            {
                if (num==null){
                    UMEventTime(con,"gj_lingqu_time");
                    return;
                }
                UMEventTime(con,"gj_lingqu_time",num);
            }
            break;
            case 3:     //加速成功红包领取
            {
                if (num==null){
                    UMEventTime(con,"acc_win_time");
                    return;
                }
                UMEventTime(con,"acc_win_time",num);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Same source mapping and null handling as UMReward, but with its own set of keys, so these
     * events are counted apart from those of UMReward.
     */
    public static void UMAdReward(Context con, int source, String num){
        switch (source){
            case 1:     //签到
            {
                if (num==null){
                    UMEventTime(con,"qd_double_time");
                    return;
                }
                UMEventTime(con,"qd_double_time",num);
            }
            break;
            case 2:     //观看星级游戏广告有金币奖励
            {
                if (num==null){
                    UMEventTime(con,"gj_double_time");
                    return;
                }
                UMEventTime(con,"gj_double_time",num);
            }
            break;
            case 3:     //加速成功红包领取
            {
                if (num==null){
                    UMEventTime(con,"acc_win_double_time");
                    return;
                }
                UMEventTime(con,"acc_win_double_time",num);
            }
            break;
            // Unknown sources are ignored without any log output, even when debug is on.
            default:
                break;
        }
    }
}
