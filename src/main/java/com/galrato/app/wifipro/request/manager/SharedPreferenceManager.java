/*
 * Wraps one private SharedPreferences file behind a lazily created singleton, with string
 * constants naming the keys callers read and write. Writes go through saveStringValue and reads
 * through getStringValue, and both Base64-encode or decode the values of keys listed in
 * encryKeyList. The login token is handled separately: it is kept in plain form under a second key
 * made of the token key plus a suffix. Token saves remove the older encoded entry, and token reads
 * move its decoded value into the plain key when that key is empty. Each write is committed
 * synchronously, and failures are printed and reported through a false result or the default
 * value.
 */
package com.galrato.app.wifipro.request.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.galrato.app.wifipro.MyApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SharedPreference的统一管理，封装于此
 */
public class SharedPreferenceManager {
	/**
	 * Name of the preferences file, opened in MODE_PRIVATE by the constructor.
	 */
	private static final String PREFRES_NAME = "WLCLPrefes";

	/**
	 * Set once in the constructor; every accessor checks it for null and reports failure or
	 * returns the default when it is missing.
	 */
	private SharedPreferences preferences;

	public static final String KEY_APP_UC_SITE = "appUCDownSite";
	
	public static final String KEY_WX_LOGIN_CODE = "wxLoginCode";

	// 应用logo类型
	public static final String KEY_APP_LOGO_TYPE = "wlclAppLogoType";
	
	// 是否首次使用
	public static final String KEY_FIRST_TIME_USE = "firstTimeUse";
	
	/** 使用中的网站域名 */
	public static final String KEY_CUR_USED_DOMAIN_URL = "usedDomainUrl";
	public static final String KEY_SAVE_CHANNEL = "saveChannel_";
	public static final String KEY_REMOVE_CHANNEL = "removeChannel_";

	/** 分享插件本地版本号 */
	public static final String KEY_SHARE_PLUGIN_LOCAL_VERSION = "sharePluginLocalVersion";

    /** 页面栈顶Activity */
    public static final String TOP_ACTIVITY = "topActivity";

    // ad config
    /**开始时间广告页的曝光展示次数 */
    public static final String KEY_ADV_OPEN_TIME_AD_SHOW_COUNT = "OPEN_TIME_AD_SHOW_COUNT";
    /**开始时间广告页两次曝光展示的时间间隔*/
    public static final String KEY_ADV_OPEN_TIME_AD_INTERVAL = "OPEN_TIME_AD_INTERVAL";

    // switch config
    /**开始时间广告页选择*/
    public static final String KEY_ADV_OPEN_TIME_SELECTION = "OPEN_TIME_SELECTION";

    // 是否已同意隐私弹窗
    public static final String HAD_AGREE_POP_PRIVACY = "HAD_AGREE_POP_PRIVACY";

    //分享引流配置
    public static final String KEY_CONFIG_SHARE_PLUGIN_URL = "configSharePluginUrl";//XCX_CJ_URL
    public static final String KEY_CONFIG_SHARE_PLUGIN_VERSION = "configSharePluginVersion";//XCX_CJ_VERSION
    public static final String KEY_CONFIG_SHARE_PLUGIN_PKG = "XCX_CJ_PACKAGE";
    public static final String KEY_CONFIG_SHARE_PLUGIN_NO_INSTALL_INFO = "XCX_NO_INSTALL_INFO";//XCX_NO_INSTALL_INFO
    public static final String KEY_CONFIG_SHARE_PLUGIN_LOW_VERSION_INFO = "XCX_LOW_INSTALL_INFO";

    public static final String KEY_CONFIG_SHARE_PLUGIN_DOWN_OPTION = "XCX_APP_DOWN_OPTION";

    public static final String KEY_SHORT_URL_API = "shortUrlApi";

    public static final String KEY_CUR_DAY_RED_DIALOG_COUNT = "curDayRedDialogCount_";

    //APK注释中的渠道号和tuid
    public static final String KEY_APK_COMMENT_CHANNEL = "wlclCommentChannel";
    public static final String KEY_APK_COMMENT_TUID = "wlclCommentTuid";

    public static final String KEY_DN_VIDEO_ADV_CALLID = "dvVideoAdvCallId";

    public static final String KEY_USE_SHORT_URL = "ifUseShortUrl";

    public static final String KEY_HAD_SHOW_GUIDE = "hadShowGuide";

    public static final String KEY_CONFIG_MINI_PROGRAM_ID = "configMiniProgramId";//XCX_GZH_ID
    public static final String KEY_CONFIG_MINI_PROGRAM_TYPE = "configMiniProgramType";//MINI_PROGRAM_TYPE

    //从相册选图的回调ID
    public static final String KEY_SELECT_PHOTO_FROM_ALBUM = "selectAlubmCallId";

    public static final String KEY_CONFIG_APP_MARKET_LIST = "APP_MARKET_LIST";
    public static final String KEY_CONFIG_APP_DOWN_OPTION = "APP_DOWN_OPTION";
    public static final String KEY_CONFIG_APP_DOWN_PACKAGE = "APP_DOWN_PACKAGE";

    //分享包名规则类型
    public static final String KEY_SHARE_APPID_RULE_TYPE = "sharePackageRuleType";
    public static final String KEY_SHARE_APPID_RULE_TYPE_FOR_CIRCLE = "sharePackageRuleTypeCircle";
    //分享包名规则
    public static final String KEY_LM_PORTAL_SHARE_PKG_RULE = "portalSharePkgRule";
    public static final String KEY_LM_PORTAL_SHARE_PKG_RULE_FOR_CIRCLE = "portalSharePkgRuleCircle";

    //登录信息
    public static final String KEY_LM_LOGIN_UID = "wlclLoginUid";
    public static final String KEY_LM_LOGIN_TOKEN = "wlclLoginToken";

    /** token不加密存储时key的后缀 */
    public static final String KEY_LM_TOKEN_NO_ENCRYPT = "NoEncrypt";

    //欢迎页显示参数
    public static final String KEY_WELCOME_SHCEME_TYPE = "welcomeSchemeType";
    public static final String KEY_WELCOME_SHCEME_PARAMS = "welcomeSchemeParams";
    public static final String KEY_WELCOME_IMG_INFO = "welcomeImgInfo";

    public static final String KEY_CONFIG_DOMAIN_URL = "configDomainUrl";//MOBILE_DOMAIN_BACK
    public static final String KEY_CONFIG_UPGRADE_TIP_INTERVAL = "UPGRADE_TIP_INTERVAL";
    public static final String KEY_CONFIG_UPGRADE_TIP_MAX_COUNT = "UPGRADE_TIP_MAX_COUNT";


    public static final String KEY_LM_UPGRADE_CANCEL_COUNT="wlclCancelCount";
    public static final String KEY_LM_UPGRADE_CANCEL_TIME ="wlclCancelTime";

    public static final String KEY_SHOW_AWARD_DIALOG = "showAwardDialog";
    public static final String KEY_XCX_SHARE_RULE = "xcxShareRule";
    public static final String KEY_XCX_SHARE_RULE_TYPE = "xcxShareRuleType";
    public static final String KEY_LM_SHARE_H5_AID = "shareH5Aid";
    public static final String KEY_LM_SHARE_H5_SID = "shareH5Sid";

    public static final String KEY_LAST_USED_XCX_ID = "lastUsedXcxId";

    public static final String KEY_UMENG_DEVICE_TOKEN = "umengDeviceToken";
    public static final String KEY_SYS_DEFAULT_WEBVIEW_TEXT_ZOOM = "sysDefaultTextZoom";

    public static final String KEY_LOGIN_TYPE = "loginType";
    public static final String KEY_LOGIN_ACTION_CHANNEL = "loginActionChannel";

    /**
     * Keys whose values are Base64-encoded on save and decoded on read; it is filled only in the
     * constructor, so any other key is stored as given.
     */
    private List<String> encryKeyList = new CopyOnWriteArrayList<String>();

    /**
     * Taken from the application rather than from a caller, so the long-lived singleton holds no
     * caller's context.
     */
    private Context context;

    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static SharedPreferenceManager instance;

    /**
     * MyApplication must already be set up before the first getInstance call, since its context is
     * read here.
     */
    private SharedPreferenceManager() {
        context = MyApplication.getInstance().getApplicationContext();
        preferences = context.getSharedPreferences(PREFRES_NAME,
                Context.MODE_PRIVATE);
        //需要加密的key
        encryKeyList.clear();
        // Only these two keys pass through the encode and decode helpers; the plain token key,
        // wlclLoginTokenNoEncrypt, is not listed, so it is stored as given.
        encryKeyList.add(KEY_WX_LOGIN_CODE);
        encryKeyList.add(KEY_LM_LOGIN_TOKEN);
    }

    /**
     * Synchronized on the class, so threads racing on the first call still build a single
     * instance.
     */
    public synchronized static SharedPreferenceManager getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceManager();
        }
        return instance;
    }

    /**
     * Returns true once the write is issued for a non-empty key, and false for an empty key, a
     * missing preferences object or an exception; commit's own result is not checked.
     */
    public boolean saveStringValue(String key, String value) {
        try {
            if (preferences != null && !TextUtils.isEmpty(key)) {
                // Both the encoded token key and the plain one are routed to saveTokenValue. An
                // empty value is redirected to the plain key, so saving "" under either key writes
                // "" there.
                if (KEY_LM_LOGIN_TOKEN.equals(key) || (KEY_LM_LOGIN_TOKEN + KEY_LM_TOKEN_NO_ENCRYPT).equals(key)) {
                    // 存空 token（退出登录）时连不加密的 token 一起清掉
                    saveTokenValue(TextUtils.isEmpty(value) ? KEY_LM_LOGIN_TOKEN + KEY_LM_TOKEN_NO_ENCRYPT : key, value);
                } else {
                    // Example: saving "abc" under wxLoginCode stores "YWJj"; other keys, and empty
                    // or null values, are stored unchanged.
                    String encryptValue = checkIfNeedEncrypt(key, value);
                    // commit writes synchronously, so the value is on disk before this returns.
                    preferences.edit().putString(key, encryptValue).commit();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns defaultVal for an empty key, a missing preferences object or an exception; a stored
     * value is decoded when its key is in encryKeyList.
     */
    public String getStringValue(String key, String defaultVal) {
        try {
            if (preferences != null && !TextUtils.isEmpty(key)) {
                // Only the encoded token key takes the migration path; reading the plain key
                // directly falls through to an ordinary read.
                if (KEY_LM_LOGIN_TOKEN.equals(key)) {
                    return getTokenValue(key, defaultVal);
                }
                // When the key is absent, defaultVal itself goes through the decode step. A
                // default that is not valid Base64 makes decode throw, and the catch then returns
                // it unchanged.
                String encryptVal = preferences.getString(key, defaultVal);
                return checkIfNeedDecrypt(key, encryptVal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    // token只以不加密的形式保存，旧的加密值每次都会被清除
    private boolean saveTokenValue(String key, String value) {
        try {
            if (preferences != null && !TextUtils.isEmpty(key)) {
                // A save aimed at the plain key stores the value as given, null or empty included,
                // which is how saveStringValue clears the token.
                if ((KEY_LM_LOGIN_TOKEN + KEY_LM_TOKEN_NO_ENCRYPT).equals(key)) {
                    preferences.edit().putString(key, value).commit();
                } else {
                    // For the encoded token key, a non-empty value is copied into the plain key;
                    // an empty one leaves the plain token as it is.
                    if (!TextUtils.isEmpty(value)) {
                        preferences.edit().putString(KEY_LM_LOGIN_TOKEN + KEY_LM_TOKEN_NO_ENCRYPT, value).commit();
                    }
                }
                // Runs for every non-empty key. putString with null removes the entry, so after
                // any token save only the plain key can hold a token.
                preferences.edit().putString(KEY_LM_LOGIN_TOKEN, null).commit();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 优先读取不加密的token，没有时把旧的加密token迁移过来
    private String getTokenValue(String key, String defaultVal) {
        try {
            if (preferences != null && !TextUtils.isEmpty(key)) {
                // Guards direct calls; only the encoded token key is resolved here.
                if (!KEY_LM_LOGIN_TOKEN.equals(key)) {
                    return defaultVal;
                }
                String noEncryptKey = key + KEY_LM_TOKEN_NO_ENCRYPT;
                // With a non-empty defaultVal, an absent plain entry yields that default, so the
                // encoded entry is consulted only when the default is empty.
                String noEncryptVal = preferences.getString(noEncryptKey, defaultVal);
                if (TextUtils.isEmpty(noEncryptVal)) {
                    String encryptVal = preferences.getString(key, defaultVal);
                    if (!TextUtils.isEmpty(encryptVal)) {
                        // Old entries were written through checkIfNeedEncrypt, so decoding
                        // restores the original token before it is copied.
                        String decryptVal = checkIfNeedDecrypt(key, encryptVal);
                        // The plain copy is written before the encoded entry is removed, so a
                        // failure between the two steps still leaves the token stored somewhere.
                        saveTokenValue(noEncryptKey, decryptVal);
                        saveTokenValue(key, null);
                        return decryptVal;
                    }
                } else {
                    // A plain token already exists, so any leftover encoded entry is dropped
                    // before returning it.
                    saveTokenValue(key, null);
                    return noEncryptVal;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    /**
     * NO_WRAP yields a single line with no newlines; getBytes uses the platform default charset,
     * which new String in checkIfNeedDecrypt matches.
     */
    private String checkIfNeedEncrypt(String key, String value) {
        String reVal = value;
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
            if (encryKeyList.contains(key)) {
                reVal = Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
            }
        }
        return reVal;
    }

    /**
     * Inverse of checkIfNeedEncrypt: for example, "YWJj" under wlclLoginToken decodes to "abc".
     * Input that is not valid Base64 throws IllegalArgumentException, which both callers catch.
     */
    private String checkIfNeedDecrypt(String key, String value) {
        String reVal = value;
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
            if (encryKeyList.contains(key)) {
                reVal = new String(Base64.decode(value, Base64.NO_WRAP));
            }
        }
        return reVal;
    }
}
