/*
 * Reports ad-related events to the Tracking SDK, deciding which events to send from data kept in
 * DataManager's TRACKING file. isFirst stamps a start timestamp once, and checkToday, checkTwelve
 * and checkTwentyFour measure the elapsed time since that stamp. showVideo bumps a persistent play
 * counter and sends threshold events when the count hits exact values inside those windows.
 * clickVideo uses a stored flag so its event is sent only once.
 */
package com.galrato.app.wifipro.utils;

import android.content.Context;
import android.util.Log;

import com.reyun.tracking.sdk.Tracking;

public class TrackManager {

    public static void showVideo(Context con){      //播放视频
        // Incremented first, so the count includes this play.
        int times = addTimes(con);
        Tracking.setEvent("event_1");      //播放视频
        // Stamps the start time on the very first call. checkTwelve below needs that stamp and
        // does not call isFirst itself.
        isFirst(con);
        if (checkToday(con)){
            Tracking.setEvent("event_2");      //播放视频每天平均播放量小于1次
            Log.d("TAG", "showVideo: event_2");
            // The counter is cumulative, not per window, and is compared for equality. So event_3
            // fires only on the play that makes the count exactly 3, and only while still inside
            // the first day.
            if (times==3){
                Tracking.setEvent("event_3");      //每天黄金广告位的连续视频播放量达到3次
            }
        }
        // Events 4 to 7 likewise fire only on plays 5, 8, 10 and 20, and only if those plays
        // happen within 12 hours of the first stamp.
        if (checkTwelve(con)){
            if (times==5){
                Tracking.setEvent("event_4");      //每12小时黄金广告位的累计播放量达到5次
            }
            if (times==8){
                Tracking.setEvent("event_5");      //每12小时黄金广告位的累计播放量达到8次
            }
            if (times==10){
                Tracking.setEvent("event_6");      //每12小时黄金广告位的累计播放量达到10次
            }
            if (times==20){
                Tracking.setEvent("event_7");      //每12小时黄金广告位的累计播放量达到20次
            }
        }
    }

    public static void clickVideo(Context con){     //点击视频
        // After the flag is stored, later clicks skip this block, so event_8 is sent at most once
        // per stored flag.
        if (!DataManager.getTrackBooleanVal(con,"trackFirstClick")){
            DataManager.setTrackBooleanVal(con,"trackFirstClick",true);
            Tracking.setEvent("event_8");      //首次点击全局视频广告
        }
    }

    public static void showSplash(Context con){     //开屏广告统计
        Tracking.setEvent("event_9");      //开屏广告请求量
        if (checkToday(con)){
            Tracking.setEvent("event_10");      //平均每天黄金广告位的开屏广告请求量小于1次
        }
    }

    public static void showChaP(Context con){      //插屏广告
        Tracking.setEvent("event_11");      //播放一次插屏广告
        if (checkToday(con)){
            Tracking.setEvent("event_12");      //平均每天黄金插屏广告位的插屏广告请求量小于1次
        }
    }

    public static boolean checkToday(Context con){      //是否是24小时内
        // Ensures the start timestamp exists. Without it, Long.valueOf below would get empty text
        // and throw NumberFormatException.
        isFirst(con);
        String before = DataManager.getTrackTodayVal(con);
        long now = System.currentTimeMillis();
        int days = CalcManager.daysBetween(Long.valueOf(before), now);
        if (days < 1){
            return true;
        }
        return false;
    }

    public static boolean checkTwelve(Context con){     //是否是12小时内
        String before = DataManager.getTrackTodayVal(con);
        long now = System.currentTimeMillis();
        long beforeTime = Long.valueOf(before);
        // Elapsed milliseconds are divided by 43,200,000 with integer division. For example,
        // 11h59m gives 0 (inside the window), and exactly 12h gives 1 (outside). A clock set
        // backwards gives 0 or a negative value, which also counts as inside.
        int halfDays = (int) ((now - beforeTime) / (1000 * 60 * 60 * 12));
        if (halfDays < 1){
            return true;
        }
        return false;
    }

    public static boolean checkTwentyFour(Context con){     //是否是24小时内
        String before = DataManager.getTrackTodayVal(con);
        long now = System.currentTimeMillis();
        long beforeTime = Long.valueOf(before);
        // Same calculation as checkTwelve with 86,400,000 ms. It also relies on isFirst having
        // stored the timestamp beforehand.
        int days = (int) ((now - beforeTime) / (1000 * 60 * 60 * 24));
        if (days < 1){
            return true;
        }
        return false;
    }

    public static boolean isFirst(Context con){     //判断是否为首次启动
        boolean first = DataManager.getTrackBooleanVal(con,"trackIsFirst");
        if (first){
            return false;
        }
        // After the flag is set, later calls return false, and the timestamp stays at the time of
        // this first call.
        DataManager.setTrackBooleanVal(con,"trackIsFirst",true);
        DataManager.setTrackTodayVal(con, String.valueOf(System.currentTimeMillis()));
        return true;
    }

    public static int addTimes(Context con){        //累计播放计数
        int times = DataManager.getTrackTimesVal(con);
        times += 1;
        // The new count is persisted before returning, so it survives restarts.
        DataManager.setTrackTimesVal(con,times);
        return times;
    }
}
