/*
 * Holds shared static keys and codes for request parameters, configuration lookups, plugin error
 * codes, an upgrade package path and encryption keys. Nothing is instance state, so callers read
 * the fields straight from the class.
 */
package com.galrato.app.wifipro.request.rsp;

/**
 * Fields declared without final can be reassigned at runtime, so any reader sees whatever value
 * was last stored; only the final ones are compile-time constants.
 */
public class CommonConstant {
    public static final String PARAMS_KEY_TIMESTAMP = "timestamp";
    public static final String PARAMS_KEY_SIGN = "sign";

    /** 插件使用错误码扩展 Start */
    public static int CODE_LM_REQUEST_UNKNOW_ERROR = 4004;
    /** 插件使用错误码扩展 End */


    public static int CODE_SWITCH_IP_CHECK_OK = 4006; //切换IP检测成功标志

    /** 配置文件：备用域名 */
    public static String CONFIG_DOMIAN_URL = "MOBILE_DOMAIN_BACK";
    /** 配置文件：分享引流插件 */
    public static String CONFIG_SHARE_PLUGIN_URL = "XCX_CJ_URL";
    /**
     * Config key naming the share plugin version entry.
     */
    public static String CONFIG_SHARE_PLUGIN_VERSON = "XCX_CJ_VERSION";
    /** 配置文件：图标 */
    public static String CONFIG_APP_ICON = "APP_ICON";
    /** 配置文件：UC下载地址 */
    public static String CONFIG_APP_UC_SITE = "APP_UC_SITE";
    /** 配置文件：短链接配置 */
    public static String CONFIG_ARTICLE_SHORT_URL_API = "ARTICLE_SHORT_URL_API";
    public static String CONFIG_ARTICLE_USER_SHORT_URL = "ARTICLE_USER_SHORT_URL";
    /**
     * The stored key has no LOW_23 suffix, so lookups use CLOSE_DOWN_ALLOW_ALL_HOST even though
     * the constant name is longer.
     */
    public static String CONFIG_CLOSE_DOWN_ALLOW_ALL_HOST_LOW_23 = "CLOSE_DOWN_ALLOW_ALL_HOST";

    public static String CONFIG_MINI_PROGRAM_ID = "XCX_GZH_ID";//公众号id
    public static String CONFIG_MINI_PROGRAM_TYPE = "MINI_PROGRAM_TYPE";//小程序类型

    /**
     * Path fragment that begins with a slash, so it is meant to be appended to a directory.
     */
    public static String APP_UPGRADE_APK_PATH = "/WLChangLe/Upgrade/WLCLApp_Upgrade.apk";

    /** 预留配置 */
    public static String RESERVED_CONFIG_USE = "1";

    /** 需要加密的标志 */
    public static final String NEED_ENCRYPT = "1";
    /**
     * Encryption and decryption key strings, declared final, unlike most configuration keys here.
     */
    public static final String TMP_EN = "YOUR_EN_KEY_HERE";
    public static final String TMP_DE = "YOUR_DE_KEY_HERE";
}
