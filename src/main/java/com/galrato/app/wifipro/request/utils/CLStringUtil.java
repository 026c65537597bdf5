package com.galrato.app.wifipro.request.utils;

/**
 * 字符串的工具类
 */
public class CLStringUtil {

    /**
     * 判断对象是否为空
     *
     * @param object 需要判断的Object对象
     * @return 是否为空
     */
    public static boolean isNull(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof String[]) {
            return isNull((String[]) object);
        }
        if (object instanceof String) {
            return isNull(object.toString());
        }
        return false;
    }

    /**
     * 判断字符串数组是否为空
     *
     * @param args 字符串数组
     * @return 是否为空
     */
    private static boolean isNull(String[] args) {
        if (args == null) {
            return true;
        }
        return args.length == 0 ? true : false;
    }

    /**
     * 字符串非空判断
     *
     * @param arg String
     * @return true为空，false为非空
     */
    private static boolean isNull(String arg) {
        if (arg == null || arg.trim().equals("")) {
            return true;
        }
        return false;
    }
}
