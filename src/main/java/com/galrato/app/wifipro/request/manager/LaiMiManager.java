/*
 * Central singleton for the request layer. It decides for each URL path whether a request must be
 * encrypted, merging a server-fetched list with a built-in fallback list, and whether a failed
 * request should switch to IP access. It runs the domain-check flow, which points
 * BaseRequest.domainUrl at the IP and then at a configured domain when one is stored. It also
 * drives the upgrade flow: sendUpgradeRequest fetches version info, checkIfNeedUpgrade compares
 * versions and applies cancel throttling, showUpgradeDialog offers the download, downloadListener
 * runs the progress dialog and startInstall hands the APK to the system installer. Every method
 * that posts to the current activity's UI thread first returns silently when there is no live
 * activity, so its listener is then never called.
 */
package com.galrato.app.wifipro.request.manager;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galrato.app.wifipro.ACManager;
import com.galrato.app.wifipro.MyApplication;
import com.galrato.app.wifipro.request.AppConfigRequest;
import com.galrato.app.wifipro.request.BaseRequest;
import com.galrato.app.wifipro.request.DownloadRequest;
import com.galrato.app.wifipro.request.EnclistRequest;
import com.galrato.app.wifipro.request.UpgradeRequest;
import com.galrato.app.wifipro.request.dialog.UpgradeDialog;
import com.galrato.app.wifipro.request.dialog.UpgradeDownloadDialog;
import com.galrato.app.wifipro.request.listener.IBaseRequestListener;
import com.galrato.app.wifipro.request.listener.IDownloadListener;
import com.galrato.app.wifipro.request.listener.ISwitchIpCheckConfigListener;
import com.galrato.app.wifipro.request.rsp.CommonConstant;
import com.galrato.app.wifipro.request.rsp.EncryptInfo;
import com.galrato.app.wifipro.request.rsp.LMConfigResponse;
import com.galrato.app.wifipro.request.rsp.UpgradeResponse;
import com.galrato.app.wifipro.request.rsp.UpgradeRspInfo;
import com.galrato.app.wifipro.request.utils.CLStringUtil;
import com.galrato.app.wifipro.request.utils.PermissionUtils;
import com.galrato.app.wifipro.request.utils.StringUtil;
import com.galrato.app.wifipro.request.utils.SystemUtils;

import java.io.File;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lazily created singleton; all shared state below is per instance, so every caller must go
 * through getInstance.
 */
public class LaiMiManager {
    /**
     * Server-supplied encryption list keyed by URL path, value "1" (encrypt) or "0";
     * ConcurrentHashMap rejects null keys and values, which is why saveEnclistToCacheMap skips
     * entries with an empty url or needsign.
     */
    private Map<String, String> enclistCacheMap = new ConcurrentHashMap<String, String>();
    /**
     * Built-in fallback list filled once by the constructor via initDefaultEnclist; it is
     * consulted alongside the server list, never replaced by it.
     */
    private Map<String, String> defaultEnclistCacheMap = new ConcurrentHashMap<String, String>();
    /**
     * Created on first use by getWXApi through registerWX.
     */
    private IWXAPI wxapi;
    /**
     * Set true after the enclist request succeeds and false after it fails; within this class it
     * is only written.
     */
    private boolean hadCallEnList = false;
    /**
     * Upgrade prompt currently on screen; replaced or cleared inside runnables posted to the UI
     * thread.
     */
    private UpgradeDialog upgradeDialog;
    /**
     * Download progress dialog; null means none is shown, and onProgress uses that to decide when
     * to create one.
     */
    private UpgradeDownloadDialog upgradeDownloadDialog;
    /**
     * Set only for forced upgrades, so the download callbacks can tell whether to keep the
     * progress dialog open.
     */
    private UpgradeRspInfo curUpgradeInfo;
    /**
     * Path of the most recent APK passed to startInstall.
     */
    private String lastReqInstallPath = null;
    private static LaiMiManager instance;
    /**
     * Private so instances come only from getInstance; the fallback encryption list is ready as
     * soon as the object exists.
     */
    private LaiMiManager(){
        initDefaultEnclist();
    }
    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized LaiMiManager getInstance() {
        if (null == instance) {
            instance = new LaiMiManager();
        }
        return instance;
    }

    /**
     * 判断分包名单，该url是否需要加密
     * @param reqUrlPath
     * @return
     */
    public boolean isReqNeedEncrypt(String reqUrlPath){
        // Guard needed before the map lookups: ConcurrentHashMap.get throws on a null key.
        if(StringUtil.isNull(reqUrlPath)){
            return false;
        }
        // The result is an OR of both lists, so a server value of "0" cannot turn off encryption
        // for a path the fallback list marks "1"; for example "/withdraw/apply" is always
        // encrypted.
        boolean reqNeedFlag = false, defaultNeedFlag = false;
        String needSign = enclistCacheMap.get(reqUrlPath); // 请求分包名单中的
        if(!StringUtil.isNull(needSign) && "1".equals(needSign)){ // 1-需加密 0-不加密
            reqNeedFlag = true;
        }
        String defaultNeedSign = defaultEnclistCacheMap.get(reqUrlPath); //取本地默认配置保底的
        if(!StringUtil.isNull(defaultNeedSign) && "1".equals(defaultNeedSign)){
            defaultNeedFlag = true;
        }
        if(reqNeedFlag || defaultNeedFlag){
            return true;
        }else{
            return false;
        }

    }

    /**
     * 判断该url是否需要切ip，除appConfig请求外都需要
     * @param reqUrlPath
     * @return
     */
    public synchronized boolean isReqNeedSwitchIp(String reqUrlPath){
        // A null or empty path counts as needing a switch; only paths containing "/app/appConfig"
        // are exempt, since that request is what checkConfig itself sends.
        if(StringUtil.isNull(reqUrlPath)){
            return true;
        }
        if(!reqUrlPath.contains("/app/appConfig")){
            return true;
        }else{
            return false;
        }
    }

    public String getOriginalTimestamp(){
        // Appends the current time in milliseconds to the stored login uid, so a uid of abc yields
        // abc_ followed by the millis; when no uid is stored the stored value (null by default) is
        // returned unchanged.
        String originalTimeStamp = SharedPreferenceManager.getInstance().getStringValue("wlclLoginUid", null);
        if(!StringUtil.isNull(originalTimeStamp)){
            originalTimeStamp+="_"+System.currentTimeMillis();
        }
        return originalTimeStamp;
    }

    /**
     *
     * 读取剪切板文本内容
     */
    public String getClipboardContent() {
        String result = null;
        // Any failure, including a clip with no items, is caught and leaves result null.
        try {
            android.content.ClipboardManager cmb = (android.content.ClipboardManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                ClipData clipData = cmb.getPrimaryClip();
                if (clipData != null) {
                    // Only the first clip item is read; a non-text item gives null.
                    ClipData.Item item = clipData.getItemAt(0);
                    if (item != null && item.getText() != null) {
                        result = item.getText().toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getTcodeUrlEncode(String tcode){
        // Null or empty input is returned as is; if encoding throws, the unencoded value is
        // returned. For example "a b&c" becomes "a+b%26c".
        String encodedTcode = tcode;
        if(CLStringUtil.isNull(tcode)){
            return tcode;
        }
        try{
            encodedTcode = URLEncoder.encode(encodedTcode, "utf-8");
        }catch(Exception e){
            e.printStackTrace();
        }
        return encodedTcode;
    }

    public void reportError(String errMsg){
        // Reads the uid and device brand and model for the message; nothing is sent or returned.
        try{
            String uid = SharedPreferenceManager.getInstance().getStringValue("wlclLoginUid", null);
            String phoneBrand = Build.BRAND;
            String phoneModel = Build.MODEL;
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 启动请求分包名单
     * @param listener
     */
    public void startGetEncList(final IBaseRequestListener listener){
        // Without a live activity the request is never sent and the listener is never called.
        if(ACManager.getAppManager().currentActivity()==null || ACManager.getAppManager().currentActivity().isFinishing()){
            return;
        }
        // The request is built and sent from the UI thread of the current activity.
        ACManager.getAppManager().currentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new EnclistRequest(new IBaseRequestListener(){

                    @Override
                    public void onSuccess(Object obj) {
                        // Records the outcome on the singleton before passing the result through
                        // to the caller's listener.
                        LaiMiManager.getInstance().setHadCallEnList(true);
                        if(listener!=null){
                            listener.onSuccess(obj);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        LaiMiManager.getInstance().setHadCallEnList(false);
                        if(listener!=null){
                            listener.onFailed(code, message);
                        }
                    }
                }).send();
            }
        });
    }
    public void setHadCallEnList(boolean flag){
        hadCallEnList = flag;
    }

    /**
     * 缓存 当前从服务端获取到的分包名单
     * @param encList
     */
    public void saveEnclistToCacheMap(List<EncryptInfo> encList){
        if(encList==null || encList.isEmpty()){
            return;
        }
        for(EncryptInfo encryptinfo : encList){
            if(encryptinfo==null || CLStringUtil.isNull(encryptinfo.getUrl()) || CLStringUtil.isNull(encryptinfo.getNeedsign())){
                continue;
            }
            enclistCacheMap.put(encryptinfo.getUrl(), encryptinfo.getNeedsign());
        }
    }

    public synchronized void switchIpToCheckConfig(String reqUrlPath, ISwitchIpCheckConfigListener switchIpListener){
        // Builds the diagnostic text passed to reportError before the switch.
        String errMsg = "request url:"+reqUrlPath+" get 403 error,need switch ip....start...";
        LaiMiManager.getInstance().reportError(errMsg);
        // Every later request that builds its URL from BaseRequest.domainUrl now goes to the IP
        // until startCheckDomainConfigRequest replaces it with a configured domain.
        BaseRequest.domainUrl = BaseRequest.domainIp; // 切换为ip访问
        startCheckDomainConfigRequest(switchIpListener);
    }

    /**
     * 发起请求，检测域名可用性，及获取域名保底配置等
     */
    public void startCheckDomainConfigRequest(final ISwitchIpCheckConfigListener checkConfigListener){
        // The outcome reaches the listener only through getAppConfig, which gives no callback when
        // no live activity exists.
        getAppConfig(new IBaseRequestListener(){

            @Override
            public void onSuccess(Object obj) {
                // When no configDomainUrl is stored, domainUrl stays on the IP set by
                // switchIpToCheckConfig.
                String configDomainUrl = SharedPreferenceManager.getInstance().getStringValue("configDomainUrl", null);
                if(!CLStringUtil.isNull(configDomainUrl)){ // 更新为配置的域名
                    SharedPreferenceManager.getInstance().saveStringValue("usedDomainUrl", configDomainUrl);
                    BaseRequest.domainUrl = configDomainUrl;
                }
                if(checkConfigListener!=null){
                    checkConfigListener.onFinish(CommonConstant.CODE_SWITCH_IP_CHECK_OK, "success");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // On failure the original error code and message are passed through and domainUrl
                // is left as it was.
                if(checkConfigListener!=null){
                    checkConfigListener.onFinish(code, message);
                }
            }

        });
    }

    /**
     * 获取用户配置
     */
    public void getAppConfig(final IBaseRequestListener listener){
        // Same live-activity guard as startGetEncList; with no activity neither switchAppLogo nor
        // the listener runs.
        if(ACManager.getAppManager().currentActivity()==null || ACManager.getAppManager().currentActivity().isFinishing()){
            return;
        }
        ACManager.getAppManager().currentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AppConfigRequest(new IBaseRequestListener<LMConfigResponse>() {

                    @Override
                    public void onSuccess(LMConfigResponse response) {
                        // The launcher entry is re-applied whether the config request succeeds or
                        // fails, before the result is forwarded.
                        switchAppLogo();
                        if(listener!=null){
                            listener.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        switchAppLogo();
                        if(listener!=null){
                            listener.onFailed(code, message);
                        }
                    }

                }).send();
            }
        });
    }
    public void switchAppLogo(){
        // Reads the logo type preference and enables exactly one of three launcher activities,
        // disabling the other two; every branch sets all three so no stale combination remains.
        if(ACManager.getAppManager().currentActivity()==null || ACManager.getAppManager().currentActivity().isFinishing()){
            return;
        }
        ACManager.getAppManager().currentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // Default "1"; any value other than "2" or "3" falls through to the
                    // WelcomeActivity branch.
                    String appLogoType = SharedPreferenceManager.getInstance().getStringValue("wlclAppLogoType", "1");
                    PackageManager packageManager = MyApplication.getInstance().getApplicationContext().getPackageManager();
                    /*
                1-默认logo*/
                    if("2".equals(appLogoType)){//2-两元提现 3-1元提现
                        // DONT_KILL_APP keeps the running process alive while the component state
                        // changes; the component names are resolved against the current activity's
                        // package.
                        packageManager.setComponentEnabledSetting(new ComponentName(ACManager.getAppManager().currentActivity(), "com.gcz.lechang.activity.WelcomeActivity")
                                , PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                        packageManager.setComponentEnabledSetting(new ComponentName(ACManager.getAppManager().currentActivity(), "com.gcz.lechang.activity.SecondLogoActivity")
                                , PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                        packageManager.setComponentEnabledSetting(new ComponentName(ACManager.getAppManager().currentActivity(), "com.gcz.lechang.activity.OneRMBLogoActivity")
                                , PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    }else if("3".equals(appLogoType)){
                        packageManager.setComponentEnabledSetting(new ComponentName(ACManager.getAppManager().currentActivity(), "com.gcz.lechang.activity.WelcomeActivity")
                                , PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                        packageManager.setComponentEnabledSetting(new ComponentName(ACManager.getAppManager().currentActivity(), "com.gcz.lechang.activity.SecondLogoActivity")
                                , PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                        packageManager.setComponentEnabledSetting(new ComponentName(ACManager.getAppManager().currentActivity(), "com.gcz.lechang.activity.OneRMBLogoActivity")
                                , PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    }else{
                        packageManager.setComponentEnabledSetting(new ComponentName(ACManager.getAppManager().currentActivity(), "com.gcz.lechang.activity.WelcomeActivity")
                                , PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                        packageManager.setComponentEnabledSetting(new ComponentName(ACManager.getAppManager().currentActivity(), "com.gcz.lechang.activity.SecondLogoActivity")
                                , PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                        packageManager.setComponentEnabledSetting(new ComponentName(ACManager.getAppManager().currentActivity(), "com.gcz.lechang.activity.OneRMBLogoActivity")
                                , PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    public IWXAPI getWXApi(){
        // Not synchronized, so two first calls at once can each run registerWX; the later
        // assignment wins.
        if(wxapi==null){
            registerWX();
        }
        return wxapi;
    }
    public void registerWX(){
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        wxapi = WXAPIFactory.createWXAPI(MyApplication.getInstance().getApplicationContext(), "YOUR_WX_APP_ID", true);
        //将应用的appId注册到微信
        wxapi.registerApp("YOUR_WX_APP_ID");
    }
    /**
     * 获得Meta-data信息
     * @param metaKey
     * @return
     */
    public String getAppMetaValue(String metaKey){
        String metaValue = null;
        try{
            // Reads manifest meta-data of the fixed package; a missing package, a missing metaData
            // bundle or a missing key all give null through the catch or getString.
            ApplicationInfo appInfo = MyApplication.getInstance().getPackageManager().getApplicationInfo("com.galrato.app.wifipro", PackageManager.GET_META_DATA);
            metaValue = appInfo.metaData.getString(metaKey);
        }catch(Exception e){
            e.printStackTrace();
        }
        return metaValue;
    }

    // 请求升级信息
    public void sendUpgradeRequest(final boolean urActive) {
        // Without a stored login token no request is sent; request failures are ignored.
        String token = SharedPreferenceManager.getInstance().getStringValue("wlclLoginToken", null);
        if (StringUtil.isNull(token)) {
            return;
        }
        new UpgradeRequest(token, new IBaseRequestListener<UpgradeResponse>() {
            @Override
            public void onSuccess(UpgradeResponse response) {
                // An empty response body ends the flow without showing anything.
                if (response == null || response.getData() == null) {
                    return;
                }
                checkIfNeedUpgrade(response.getData(), urActive);
            }

            @Override
            public void onFailed(int code, String message) {

            }
        }).send();
    }
    // 检测是否需要升级
    private void checkIfNeedUpgrade(UpgradeRspInfo upgradeInfo, boolean urActive) {
        try {
            // Both a version and a download URL are required; otherwise nothing happens.
            if (upgradeInfo != null && !StringUtil.isNull(upgradeInfo.getVersion()) && !StringUtil.isNull(upgradeInfo.getUpgradeUrl())) {
                String curVerName = SystemUtils.getVersionName(MyApplication.getInstance().getApplicationContext());
                // 需要检测升级
                if (compareVersionName(curVerName, upgradeInfo.getVersion()) >=1) {
                    // Forced upgrades skip the cancel throttling and are remembered in
                    // curUpgradeInfo so the download callbacks keep the progress dialog open.
                    if (1 == upgradeInfo.getForceupgrade()) {
                        curUpgradeInfo = upgradeInfo;
                        showUpgradeDialog(upgradeInfo, urActive);
                    }else{//普通升级
                        if(urActive){ //主动检测
                            showUpgradeDialog(upgradeInfo, urActive);
                        }else{//被动检测
                            // Passive checks on a normal upgrade consult the stored cancel count
                            // and time for that version.
                            if (checkIfNormalUpgradeShow(upgradeInfo.getVersion())) {
                                showUpgradeDialog(upgradeInfo, urActive);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 比较两个版本名称大小
     * eg：
     * compareVersion("1.4.2", "1.4.2") return 0
     * compareVersion("1.4.2", "1.5") return 1
     * @param version1
     * @param version2
     * @return 不能比较或是大于，则返回-1；若小于，则返回1；等于，则返回0；
     */
    public int compareVersionName(String version1, String version2) {
        // diff starts at -1, so empty input or a failure at the first segment gives -1.
        int diff = -1;
        try{
            if (StringUtil.isNull(version1) || StringUtil.isNull(version2)) {
                return -1;
            }
            // Segments are split on literal dots; each segment must parse as an integer.
            String[] version1Array = version1.split("\\.");
            String[] version2Array = version2.split("\\.");
            int index = 0;
            if (null == version1Array || null == version2Array) {
                return diff;
            }
            // 位数不同时，位数少的一方补 .0 后再按位比较
            if (version1Array.length < 0 || (version1Array.length != version2Array.length)) {
                // Pads the shorter string with ".0" and recurses until both have the same number
                // of segments: "1.5" against "1.4.2" becomes "1.5.0" against "1.4.2".
                return version1Array.length < version2Array.length
                        ? compareVersionName(version1 + ".0", version2) : compareVersionName(version1, version2 + ".0");
            }
            //version1Array.length == version2Array.length
            while (index < version1Array.length) {
                // A non-numeric segment throws here; the catch then returns diff as it stood, so
                // "1.x" against "1.2" returns 0 because the first segment matched.
                int version1Code = Integer.valueOf(version1Array[index]);
                int version2Code = Integer.valueOf(version2Array[index]);
                // The first differing segment decides: version2 larger gives 1, smaller gives -1.
                if (version2Code > version1Code) {
                    return 1;
                }
                if (version2Code != version1Code) {
                    return -1;
                }
                index++;
                // Reached only after a segment matches, so fully equal versions return 0.
                diff = 0;
            }
            return diff;
        }catch(Exception e){
            e.printStackTrace();
        }
        return diff;
    }
    /**
     * 保存 取消更新信息，次数、时间戳
     * @param verStr
     */
    public void saveUpgradeCancelInfo(String verStr) {
        try {
            // Keys carry the version string, so cancel records for one version do not affect
            // another.
            String cancelCountKey = "wlclCancelCount_" + verStr;
            String cancelTimeKey = "wlclCancelTime_" + verStr;
            String prveCancelCount = SharedPreferenceManager.getInstance().getStringValue(
                    cancelCountKey, "0");
            if (StringUtil.isNull(prveCancelCount)) {
                prveCancelCount = "0";
            }
            // Increments the stored count, e.g. "2" becomes 3; a non-numeric stored count throws
            // and nothing is saved.
            int cancelCount = Integer.valueOf(prveCancelCount).intValue() + 1;
            long curCancelTime = System.currentTimeMillis();
            // 更新cancel次数和cancel时间
            SharedPreferenceManager.getInstance().saveStringValue(cancelCountKey, cancelCount + "");
            SharedPreferenceManager.getInstance().saveStringValue(cancelTimeKey, curCancelTime + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public boolean checkIfNormalUpgradeShow(String verStr){
        // Starts at true, so any exception below leaves the prompt shown.
        boolean upgradeTipSwitch = true;
        try{
            String cancelCountKey = "wlclCancelCount_"+verStr;
            String cancelTimeKey =  "wlclCancelTime_"+verStr;
            String cancelCountStr = SharedPreferenceManager.getInstance().getStringValue(cancelCountKey, "0");
            String cancelTimeStr = SharedPreferenceManager.getInstance().getStringValue(cancelTimeKey, "0");
            // No cancel yet for this version means the prompt is shown.
            if(StringUtil.isNull(cancelCountStr) || "0".equals(cancelCountStr)){ //如果没有cancel记录，则直接显示更新提示框
                upgradeTipSwitch = true;
            }else{
                // Too many cancels suppresses the prompt for this version on passive checks
                // regardless of time.
                if(isUpgradeTipOverMaxCount(cancelCountStr)){ //超过最大可以cancel的次数
                    upgradeTipSwitch = false;
                }else{
                    // Otherwise the prompt returns only once the interval has passed since the
                    // last cancel: with the default one day (86400000 ms), a cancel 10 hours ago
                    // gives false and one 25 hours ago gives true.
                    long cancelTime = Long.valueOf(cancelTimeStr);
                    long curTime = System.currentTimeMillis();
                    if(isUpgradeTipOverMaxTimeInterval(curTime, cancelTime)){//超过最大可以cancel的时间
                        upgradeTipSwitch = true;
                    }else{
                        upgradeTipSwitch = false;
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return upgradeTipSwitch;
    }
    private boolean isUpgradeTipOverMaxCount(String cancelCountStr){
        try{
            // Default limit 5; the comparison is strictly greater, so a count of 5 still shows the
            // prompt and 6 suppresses it.
            String maxCountStr = SharedPreferenceManager.getInstance().getStringValue("UPGRADE_TIP_MAX_COUNT", "5");
            maxCountStr = StringUtil.isNull(maxCountStr)?"5":maxCountStr;
            int cancelCount = Integer.valueOf(cancelCountStr).intValue();
            int maxCount = Integer.valueOf(maxCountStr).intValue();
            if(cancelCount>maxCount){
                return true;
            }
        }catch(Exception e){
            // An unparsable count or limit is treated as not over the limit.
            e.printStackTrace();
        }
        return false;
    }
    private boolean isUpgradeTipOverMaxTimeInterval(long curTime,long cancelTime){
        try{
            // Interval in milliseconds, default 86400000 (24 hours); an equal elapsed time counts
            // as over.
            String timeIntervalStr = SharedPreferenceManager.getInstance().getStringValue("UPGRADE_TIP_INTERVAL","86400000");
            long timeInterval = Long.valueOf(timeIntervalStr);
            long timeIntervalCur = curTime - cancelTime;
            if(timeIntervalCur>=timeInterval){
                return true;
            }
        }catch(Exception e){
            // A parse failure counts as over the interval, so the prompt is shown.
            e.printStackTrace();
            return true;
        }
        return false;
    }
    /**
     * 显示升级弹框
     * @param upgradeInfo
     */
    public void showUpgradeDialog(final UpgradeRspInfo upgradeInfo, final boolean urActive) {
        // Without a live activity the prompt is skipped.
        if(ACManager.getAppManager().currentActivity()==null || ACManager.getAppManager().currentActivity().isFinishing()){
            return;
        }
        ACManager.getAppManager().currentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only one prompt exists at a time; a showing one is dismissed before the new
                    // one replaces it.
                    if (upgradeDialog != null && upgradeDialog.isShowing()) {
                        upgradeDialog.dismiss();
                        upgradeDialog = null;
                    }
                    upgradeDialog = new UpgradeDialog(urActive, ACManager.getAppManager().currentActivity(), upgradeInfo,
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Tapping the dialog's action starts the download of this
                                    // upgrade's URL into the fixed upgrade path.
                                    downloadUpgradeFile(upgradeInfo.getUpgradeUrl());
                                }
                            });
                    upgradeDialog.setCanceledOnTouchOutside(false);
                    // Neither back nor an outside touch closes it; it closes through its own
                    // buttons or through showOrDismissProgressDialog.
                    upgradeDialog.setCancelable(false);
                    upgradeDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void downloadUpgradeFile(String url) {
        // Progress, completion and failure all report to the shared downloadListener.
        DownloadRequest request = new DownloadRequest(url, getUpgradeFilePath(), downloadListener);
        request.send();
    }

    /**
     * Single listener shared by all downloads; reads curUpgradeInfo to decide whether the progress
     * dialog should close.
     */
    private IDownloadListener downloadListener = new IDownloadListener() {
        @Override
        public void onSuccess(String url, String path) {
            try {
                // For forced upgrades the progress dialog stays open after the download; for
                // normal ones it is closed before installing.
                if (curUpgradeInfo == null || 1 != curUpgradeInfo.getForceupgrade()) {
                    showOrDismissProgressDialog(false);
                }
                startInstall(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int errCode, String errMsg) {
            try {
                // The toast shows the downloader's error message as given.
                Toast.makeText(MyApplication.getInstance().getApplicationContext(), errMsg,
                        Toast.LENGTH_SHORT).show();
                if (curUpgradeInfo == null || 1 != curUpgradeInfo.getForceupgrade()) {
                    showOrDismissProgressDialog(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProgress(long curLength, long totalLength) {
            // Progress is ignored when the total length is unknown or zero, which also avoids
            // dividing by zero.
            if (totalLength > 0) {
                try {
                    if (upgradeDownloadDialog == null) {
                        // The progress dialog is created on the first progress callback that finds
                        // none.
                        showOrDismissProgressDialog(true);
                    }
                    // Percentage truncated toward zero, e.g. 512 of 2048 bytes gives 25.
                    int progress = (int)((double) curLength / totalLength * 100);
                    refreshDownloadProgress(curLength, totalLength, progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * 获取 升级文件存放路径
     * @return
     */
    public String getUpgradeFilePath(){
        // App-specific external files directory plus the fixed relative name from CommonConstant.
        String filesDir = getAppExternalFilesPath();
        return filesDir+CommonConstant.APP_UPGRADE_APK_PATH;
    }

    /**
     * 获取app在sd卡上的 files目录，机身上卸载app时， 该目录会自动被删除
     */
    public String getAppExternalFilesPath(){
        File externalFilesDir = MyApplication.getInstance().getExternalFilesDir(null);
        return externalFilesDir.getPath();
    }
    /**
     * 显示或是关闭升级下载进度弹框
     * @param show
     */
    private void showOrDismissProgressDialog(final boolean show) {
        // Posted to the UI thread; without a live activity nothing changes.
        if(ACManager.getAppManager().currentActivity()==null || ACManager.getAppManager().currentActivity().isFinishing()){
            return ;
        }
        ACManager.getAppManager().currentActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Any open upgrade prompt is closed in both cases, so the prompt and the
                    // progress dialog never show together.
                    if (upgradeDialog != null && upgradeDialog.isShowing()) {
                        upgradeDialog.dismiss();
                        upgradeDialog = null;
                    }
                    if (show) {
                        upgradeDownloadDialog = new UpgradeDownloadDialog(ACManager.getAppManager().currentActivity());
                        upgradeDownloadDialog.setCancelable(false);
                        upgradeDownloadDialog.setCanceledOnTouchOutside(false);
                        upgradeDownloadDialog.show();
                    } else {
                        if (upgradeDownloadDialog != null && upgradeDownloadDialog.isShowing()) {
                            upgradeDownloadDialog.dismiss();
                        }
                        // Cleared even when not showing, so the next onProgress creates a fresh
                        // dialog.
                        upgradeDownloadDialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 开始安装
     * @param path
     */
    public void startInstall(String path) {
        try {
            // Remembered before any permission check so the path is kept even if installing is
            // deferred.
            lastReqInstallPath = path;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // 由于没有在Activity环境下启动Activity,设置下面的标签
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            //判断版本是否在7.0以上
            if (Build.VERSION.SDK_INT >= 24) {
                //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
                uri = FileProvider.getUriForFile(ACManager.getAppManager().currentActivity(),
                        "com.galrato.app.wifipro.fileprovider",
                        new File(path));

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //兼容8.0
                if(Build.VERSION.SDK_INT >= 26) {
                    // When the app may not request installs yet, a permission check starts, and on
                    // approval startInstall runs again; this call still goes on to launch the
                    // installer intent.
                    boolean canInstall = MyApplication.getInstance().getApplicationContext().getPackageManager().canRequestPackageInstalls();
                    if (!canInstall) {
                        checkInstallPremission(path);
                    }
                }
            }else{
                uri = Uri.fromFile(new File(path));
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The installer is launched only while the current activity is not finishing.
            if(!ACManager.getAppManager().currentActivity().isFinishing()){
                ACManager.getAppManager().currentActivity().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void checkInstallPremission(final String path2ApkFile){
        String[] permissions = new String[]{
                "android.permission.REQUEST_INSTALL_PACKAGES"
        };
        // On approval the install is retried with the same path; on refusal or when a guide would
        // be needed, the event is passed to reportError and a toast asks the user to allow
        // installing unknown apps.
        PermissionUtils.getInstance().chekPermissions(ACManager.getAppManager().currentActivity(), permissions, new PermissionUtils.IPermissionsResult() {
            @Override
            public void passPermissions(String[] permissions) {
                startInstall(path2ApkFile);
            }

            @Override
            public void forbitPermissions(List<String> permissions) {
                LaiMiManager.getInstance().reportError("android>=8.0 checkInstallPremission forbitPermissions....");
                Toast.makeText(MyApplication.getInstance().getApplicationContext(), "请打开安装未知应用的许可！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void showPermissionGuide(List<String> permissions) {
                LaiMiManager.getInstance().reportError("android>=8.0 checkInstallPremission showPermissionGuide....");
                Toast.makeText(MyApplication.getInstance().getApplicationContext(), "请打开安装未知应用的许可！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 取合适的size单位及大小
     * @param size
     * @return
     */
    public String[] formatSpaceSize(long size) {
        // Returns {number, unit} using 1024-based steps, up to GB.
        String unitSize = "B";
        String sizeStr = "0";
        // "#.00" always prints two decimals and no leading zero below one: 1536 gives {"1.50",
        // "KB"}, 5 gives {"5.00", "B"} and 0 gives {".00", "B"}.
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        if (size < 1024) {
            unitSize = "B";
            sizeStr = decimalFormat.format((double)size);
        } else if (size < 1024 * 1024) {
            unitSize = "KB";
            sizeStr = decimalFormat.format((double)size / 1024);
        } else if (size < 1024 * 1024 * 1024) {
            unitSize = "MB";
            sizeStr = decimalFormat.format((double)size / (1024 * 1024));
        } else {
            unitSize = "GB";
            // 1024 * 1024 * 1024 equals 1073741824, which still fits in an int, so the divisor
            // does not overflow.
            sizeStr = decimalFormat.format((double)size / (1024 * 1024 * 1024));
        }
        return new String[]{sizeStr, unitSize};
    }
    private void refreshDownloadProgress(final long curLength, final long totalLength, final int progress) {
        if(ACManager.getAppManager().currentActivity()==null || ACManager.getAppManager().currentActivity().isFinishing()){
            return ;
        }
        ACManager.getAppManager().currentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the dialog has not been created yet, because its creation is still queued
                    // on the UI thread, this update is skipped.
                    if (upgradeDownloadDialog != null) {
                        upgradeDownloadDialog.refreshProgress(curLength, totalLength, progress);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化本地保底的需加密请求路径
     */
    public void initDefaultEnclist(){
        // Fallback paths that are always encrypted, whatever the server list says;
        // isReqNeedEncrypt looks them up by exact path match.
        defaultEnclistCacheMap.put("/app/option", "1");
        defaultEnclistCacheMap.put("/charge/gain", "1");
        defaultEnclistCacheMap.put("/personal/getcoin", "1");
        defaultEnclistCacheMap.put("/withdraw/list", "1");
        defaultEnclistCacheMap.put("/withdraw/moneyOption", "1");
        defaultEnclistCacheMap.put("/app/systime", "1");
        defaultEnclistCacheMap.put("/withdraw/apply", "1");
        defaultEnclistCacheMap.put("/wifi/upwifi", "1");
    }
}
