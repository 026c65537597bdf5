package com.galrato.c.common.log;

import android.util.Log;

/**
 * SDK 日志, 落到 android.util.Log.
 */
public final class Logger {

    private static final String PREFIX = "STT_";
    private static final int MAX_LINE = 3000;

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg, Object... args) {
        d(tag, fmt(msg, args));
    }

    public static void debugFormat(String tag, String msg, Object... args) {
        d(tag, fmt(msg, args));
    }

    public static void format(String tag, String msg, Object... args) {
        d(tag, fmt(msg, args));
    }

    public static void logFormat(String tag, String msg, Object... args) {
        Log.i(PREFIX + tag, fmt(msg, args));
    }

    public static void info(String tag, String msg, Object... args) {
        Log.i(PREFIX + tag, fmt(msg, args));
    }

    public static void log(String tag, String msg, Object... args) {
        Log.i(PREFIX + tag, fmt(msg, args));
    }

    public static void log(String tag, Throwable e) {
        Log.w(PREFIX + tag, e);
    }

    public static void warn(String tag, String msg, Object... args) {
        Log.w(PREFIX + tag, fmt(msg, args));
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(PREFIX + tag, String.valueOf(msg), e);
    }

    public static String describe(Object o) {
        return o == null ? "null" : o.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(o));
    }

    public static void logJson(String json, String title) {
        printLarge(json, title);
    }

    public static void printJson(String json, String title) {
        printLarge(json, title);
    }

    /** 长文本分段输出, logcat 单行有长度上限 */
    public static void printLarge(String text, String title) {
        Log.d(PREFIX + "JSON", String.valueOf(title));
        String s = String.valueOf(text);
        for (int i = 0; i < s.length(); i += MAX_LINE) {
            Log.d(PREFIX + "JSON", s.substring(i, Math.min(s.length(), i + MAX_LINE)));
        }
    }

    private static String fmt(String msg, Object... args) {
        if (args == null || args.length == 0) return String.valueOf(msg);
        try {
            return String.format(msg, args);
        } catch (Exception e) {
            return msg;
        }
    }
}
