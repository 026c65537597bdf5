/*
 * Runs the launch screen: on first run it shows a consent panel, and once consent is stored
 * (DataManager value 1) it starts the SDK and logs in. Login sends the stored token, or an empty
 * one after a 601 failure, and retries up to three times with growing delays. After a successful
 * login and a 100 ms delay it records the uid and fires three requests whose callbacks do not
 * depend on each other. The ad-config request leads to a permission check and a splash ad. The
 * switch request fills ValueManager statics from the server or a built-in JSON, and the version
 * requests clear outdated H5 caches. The ad callbacks or a config failure hand control to
 * MainActivity through loadHome.
 */
package com.galrato.app.wifipro.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrato.app.wifipro.ACManager;
import com.galrato.app.wifipro.MyApplication;
import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.base.BaseActivity;
import com.galrato.app.wifipro.request.AppConfigRequest;
import com.galrato.app.wifipro.request.LoginRequest;
import com.galrato.app.wifipro.request.SwtichRequest;
import com.galrato.app.wifipro.request.app.AppConfig;
import com.galrato.app.wifipro.request.listener.IBaseRequestListener;
import com.galrato.app.wifipro.request.listener.ICustomAdListener;
import com.galrato.app.wifipro.request.listener.ILoginListener;
import com.galrato.app.wifipro.request.listener.ISwitchListener;
import com.galrato.app.wifipro.request.manager.STTAdManager;
import com.galrato.app.wifipro.request.manager.SharedPreferenceManager;
import com.galrato.app.wifipro.request.rsp.LMConfigInfo;
import com.galrato.app.wifipro.request.rsp.LMConfigResponse;
import com.galrato.app.wifipro.request.rsp.LoginResponse;
import com.galrato.app.wifipro.request.rsp.SwitchResponse;
import com.galrato.app.wifipro.request.utils.BaseHandler;
import com.galrato.app.wifipro.request.utils.SystemUtils;
import com.galrato.app.wifipro.utils.AppManager;
import com.galrato.app.wifipro.utils.CacheDataManager;
import com.galrato.app.wifipro.utils.CalcManager;
import com.galrato.app.wifipro.utils.DataManager;
import com.galrato.app.wifipro.utils.UMManager;
import com.galrato.app.wifipro.utils.ValueManager;
import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.feedlist.STTNativeAdData;
import com.galrato.c.interfaces.feedlist.STTNativeExpressAdData;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LuanchActivity extends BaseActivity {
    /**
     * Message code that the handler treats as "run Login again"; it is posted only from the login
     * failure path.
     */
    private static final int MSG_RELOAD = 1;
    private LinearLayout ad_splash;
    private ProgressBar progressbar;
    /**
     * True when the last login failure returned code 601; the next Login then sends an empty token
     * instead of the stored one.
     */
    private boolean loginOut;
    /**
     * Counts failed logins since this activity was created; it is never reset here, so the retry
     * limit spans the whole screen's life.
     */
    private int times;
    private View m_wlBg;
    private View m_wlSureBtn;
    private View m_wlCloseBtn;
    private View m_yhxyBtn;
    private View m_yszcBtn;

    /**
     * Runs delayed login retries; the isFinishing check stops a retry from starting requests or
     * navigation once the activity is already closing.
     */
    private BaseHandler<LuanchActivity> mainHandler = new BaseHandler<LuanchActivity>(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_RELOAD) {
            if (isFinishing()) {
                return;
            }
            Login();
        }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luanch);
        // Registers this screen with ACManager; onDestroy removes it again, so the two calls must
        // stay paired.
        ACManager.getAppManager().addActivity(this);

        ad_splash = findViewById(R.id.ad_splash);
        progressbar = findViewById(R.id.progressbar);
        m_wlBg = findViewById(R.id.wl_bg);
        m_wlSureBtn = findViewById(R.id.wl_surebtn);
        m_wlCloseBtn = findViewById(R.id.wl_closebtn);
        m_yhxyBtn = findViewById(R.id.pri_yhxy);
        m_yszcBtn = findViewById(R.id.pri_ysxy);

        // The terms and privacy buttons get their listeners before the consent decision, so they
        // respond whether or not the panel is visible.
        m_yhxyBtn.setOnClickListener(v->{
            Intent intent = new Intent(LuanchActivity.this, TermActivity.class);
            startActivity(intent);
        });
        m_yszcBtn.setOnClickListener(v->{
            Intent intent = new Intent(LuanchActivity.this, PriActivity.class);
            startActivity(intent);
        });

        // A stored value of 0 means consent was never given; clickSure writes 1. In both branches
        // initSdk runs before Login, so the SDK starts only after consent.
        int val = DataManager.getWlVal(this);
        if (val == 0) {
            showWl();
        } else {
            MyApplication.getInstance().initSdk();
            Login();
        }

    }

    /**
     * Only shows the panel and wires its buttons; nothing logs in until the accept button calls
     * clickSure.
     */
    private void showWl() {
        m_wlBg.setVisibility(View.VISIBLE);
        m_wlSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSure();
            }
        });
        m_wlCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickClose();
            }
        });
    }

    /**
     * Finishing without storing a value means the consent panel appears again on the next launch.
     */
    private void clickClose() {
        finish();
    }

    /**
     * The SDK is started and consent is persisted before Login, so the login and later ad calls
     * run with the SDK ready.
     */
    private void clickSure() {
        MyApplication.getInstance().initSdk();
        DataManager.setWlVal(this, 1);
        m_wlBg.setVisibility(View.GONE);

        UMManager.UMEventNum(this, "first_loading_num");
        Login();
    }


    private void Login() {
        // For example, after a 601 failure loginOut is true, so the retry sends "" instead of the
        // "wlclLoginToken" preference (itself defaulting to "").
        final String token = loginOut ? "" : SharedPreferenceManager.getInstance().getStringValue("wlclLoginToken", "");
        LoginRequest mLoginRequest = new LoginRequest(token, SystemUtils.getUniqueIdentificationCode(this), AppManager.m_channelId, new ILoginListener() {
            @Override
            public void onSuccess(final LoginResponse loginResponse) {
                // postDelayed on a view runs the block on the UI thread after 100 ms. The uid is
                // set first so it is already in ValueManager when the three follow-up requests are
                // built.
                ad_splash.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ValueManager.mUid = loginResponse.getData().getUid();


                        // None of these three calls waits on another's callback, so home can open
                        // before the switch values or version checks have finished.
                        getADAppConfig();

                        GetAppInfo();

                        getH5Version();
                    }
                }, 100);
            }

            @Override
            public void onFailed(int code, final String msg) {
                // Retry trace: first failure gives times=1 and a 1000 ms delay, then 2000 ms, then
                // 3000 ms. The fourth failure makes times=4, which goes to loginFail, so there are
                // four attempts in all.
                times++;
                if (code == 601) {
                    loginOut = true;
                } else {
                    loginOut = false;
                }
                if (times < 4) {
                    mainHandler.sendEmptyMessageDelayed(MSG_RELOAD, times * 1000);
                } else {
                    // Reached only after the fourth failed login; no retry is scheduled after it.
                    loginFail();
                }
            }
        });
        mLoginRequest.send();
    }


    /**
     * Fallback used only when the switch request fails, so ValueManager still gets a full set of
     * values.
     */
    private void initLocalInfo() {
        Gson gson = new Gson();
        // Built-in value with the same shape the server sends: seven daily sign entries, two
        // gjTime entries, four acc tiers and four turntable tiers keyed by limit, plus initCoin.
        String body = "{\"normalSign\":[{\"daySign\":1,\"normalSign\":66,\"hbSign\":288},{\"daySign\":2,\"normalSign\":66,\"hbSign\":288},{\"daySign\":3,\"normalSign\":66,\"hbSign\":288},{\"daySign\":4,\"normalSign\":66,\"hbSign\":288},{\"daySign\":5,\"normalSign\":66,\"hbSign\":288},{\"daySign\":6,\"normalSign\":66,\"hbSign\":288},{\"daySign\":7,\"normalSign\":188,\"hbSign\":288}],\"gjTime\":[{\"type\":\"wifi\",\"time\":2,\"award\":1,\"up\":400},{\"type\":\"g\",\"time\":3,\"award\":1,\"up\":400}],\"acc\":[{\"limit\":100000,\"upRan\":30,\"downRan\":20,\"ucontinue\":1,\"moreUp\":35,\"moreDown\":30,\"box\":null},{\"limit\":130000,\"upRan\":20,\"downRan\":10,\"ucontinue\":1,\"moreUp\":25,\"moreDown\":20,\"box\":null},{\"limit\":160000,\"upRan\":5,\"downRan\":1,\"ucontinue\":0,\"moreUp\":10,\"moreDown\":5,\"box\":null},{\"limit\":200000,\"upRan\":2,\"downRan\":1,\"ucontinue\":0,\"moreUp\":2,\"moreDown\":2,\"box\":null}],\"turntable\":[{\"limit\":100000,\"upRan\":30,\"downRan\":20,\"ucontinue\":1,\"moreUp\":35,\"moreDown\":30,\"box\":100},{\"limit\":130000,\"upRan\":20,\"downRan\":10,\"ucontinue\":1,\"moreUp\":25,\"moreDown\":20,\"box\":100},{\"limit\":160000,\"upRan\":5,\"downRan\":1,\"ucontinue\":0,\"moreUp\":10,\"moreDown\":5,\"box\":100},{\"limit\":200000,\"upRan\":2,\"downRan\":1,\"ucontinue\":0,\"moreUp\":2,\"moreDown\":2,\"box\":66}],\"initCoin\":1888}";
        Type type = new TypeToken<ValueManager.SwitchValue>() {
        }.getType();
        ValueManager.SwitchValue switchValue = gson.fromJson(body, type);


        // Same assignments as InitAppInfo, so both sources leave ValueManager in the same shape.
        ValueManager.m_SpinValue = switchValue.getTurntable();
        ValueManager.m_SignValue = switchValue.getNormalSign();
        ValueManager.m_AccValue = switchValue.getAcc();
        ValueManager.m_GjTimeValue = switchValue.getGjTime();
        ValueManager.m_InitCoin = switchValue.getInitCoin();
        Log.d("TAG", "initLocalInfo: " + ValueManager.m_InitCoin);
    }

    private void GetAppInfo() {
        // A server answer goes through InitAppInfo, while a failure falls back to initLocalInfo.
        // Either way the ValueManager reward values get filled.
        SwtichRequest switchRequest = new SwtichRequest(new ISwitchListener() {
            @Override
            public void onSuccess(SwitchResponse switchResponse) {
                Log.d("APPInfo", "getValue: " + switchResponse.getData().getValue().toString());
                Log.d("APPInfo", "getSwitchList : " + switchResponse.getData().getSwitchList().toString());
                InitAppInfo(switchResponse);
            }

            @Override
            public void onFailed(int code, String msg) {
                initLocalInfo();
                Log.d("APPInfo", "onFailed: " + msg + "  code:" + code);
            }
        });
        switchRequest.send();
    }

    /**
     * Re-parses the response's value and switchList fields from their toString text with Gson,
     * then copies the values into ValueManager statics just as initLocalInfo does.
     */
    public void InitAppInfo(SwitchResponse switchResponse) {
        Gson gson = new Gson();
        Type type = new TypeToken<ValueManager.SwitchValue>() {
        }.getType();
        ValueManager.SwitchValue switchValue = gson.fromJson(switchResponse.getData().getValue().toString(), type);


        ValueManager.m_SpinValue = switchValue.getTurntable();
        ValueManager.m_SignValue = switchValue.getNormalSign();
        ValueManager.m_AccValue = switchValue.getAcc();
        ValueManager.m_GjTimeValue = switchValue.getGjTime();
        ValueManager.m_InitCoin = switchValue.getInitCoin();

        Type switchListType = new TypeToken<List<ValueManager.SwitchList>>() {
        }.getType();
        // Each switch entry is matched by opkey. "all" becomes a boolean (opvalue 1 gives true,
        // any other value false), "tx" and "txType" are copied as ints, and any other key is
        // ignored. If a key repeats, the last entry wins.
        List<ValueManager.SwitchList> switchList = gson.fromJson(switchResponse.getData().getSwitchList().toString(), switchListType);

        Log.d("APPInfo", "all: " + switchList.size());
        for (int index = 0; index < switchList.size(); index++) {
            if (switchList.get(index).getOpkey().equals("all")) {
                ValueManager.mSwitch = switchList.get(index).getOpvalue() == 1;
                Log.d("APPInfo", "all: " + ValueManager.mSwitch);
            } else if (switchList.get(index).getOpkey().equals("tx")) {
                ValueManager.mTxSwitch = switchList.get(index).getOpvalue();
                Log.d("APPInfo", "tx: " + ValueManager.mTxSwitch);
            } else if (switchList.get(index).getOpkey().equals("txType")) {
                ValueManager.mTxType = switchList.get(index).getOpvalue();
                Log.d("APPInfo", "txType: " + ValueManager.mTxType);

            }
        }
        Log.d("TAG", "InitAppInfo: 数据加载成功");

    }

    /**
     * Called after the fourth consecutive login failure; no retry or navigation starts from here.
     */
    private void loginFail() {


    }

    private void getADAppConfig() {
        // Only the first data entry's value is read. An empty or null response leaves adConfigMap
        // as it was but still goes on to addAD, while a request failure skips ads and opens home
        // directly.
        AppConfigRequest appConfigRequest = new AppConfigRequest("ADV_ZC_SITE", new IBaseRequestListener<LMConfigResponse>() {
            @Override
            public void onSuccess(LMConfigResponse lmConfigResponse) {
                if (lmConfigResponse != null && lmConfigResponse.getData() != null && lmConfigResponse.getData().size() > 0) {
                    String value = lmConfigResponse.getData().get(0).getValue();

                    Gson gson = new Gson();
                    // The raw HashMap class is passed as the target type, so Gson picks the value
                    // types from the JSON itself rather than forcing strings.
                    AppConfig.adConfigMap = gson.fromJson(value, new HashMap<String, String>().getClass());
                }
                addAD();
            }

            @Override
            public void onFailed(int code, String msg) {
                loadHome();
            }
        });
        appConfigRequest.send();
    }

    /**
     * Three requests (V_SPIN, V_PHONE, V_ACC) each store the server's value in AppConfig and pass
     * it to checkVersion with its own preference key, cache folder and default "1.0.0". Failures
     * are ignored, so stored versions and caches stay as they were.
     */
    public void getH5Version() {
        //获取版本信息
        AppConfigRequest spinVersionRequest = new AppConfigRequest("V_SPIN", new IBaseRequestListener<LMConfigResponse>() {
            @Override
            public void onSuccess(LMConfigResponse lmConfigResponse) {
                if (lmConfigResponse != null && lmConfigResponse.getData() != null && lmConfigResponse.getData().size() > 0) {
                    AppConfig.spinVersion = lmConfigResponse.getData().get(0).getValue();
                    checkVersion(lmConfigResponse.getData().get(0).getValue(), "spinVersion", getCacheDir() + "/spin/spinCache", "1.0.0");
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
        spinVersionRequest.send();

        AppConfigRequest phoneVersionRequest = new AppConfigRequest("V_PHONE", new IBaseRequestListener<LMConfigResponse>() {
            @Override
            public void onSuccess(LMConfigResponse lmConfigResponse) {
                if (lmConfigResponse != null && lmConfigResponse.getData() != null && lmConfigResponse.getData().size() > 0) {
                    AppConfig.phoneVersion = lmConfigResponse.getData().get(0).getValue();
                    checkVersion(lmConfigResponse.getData().get(0).getValue(), "phoneVersion", getCacheDir() + "/phone/phoneCache", "1.0.0");
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
        phoneVersionRequest.send();

        AppConfigRequest accVersionRequest = new AppConfigRequest("V_ACC", new IBaseRequestListener<LMConfigResponse>() {
            @Override
            public void onSuccess(LMConfigResponse lmConfigResponse) {
                if (lmConfigResponse != null && lmConfigResponse.getData() != null && lmConfigResponse.getData().size() > 0) {
                    AppConfig.accVersion = lmConfigResponse.getData().get(0).getValue();
                    checkVersion(lmConfigResponse.getData().get(0).getValue(), "accVersion", getCacheDir() + "/acc/accCache", "1.0.0");
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
        accVersionRequest.send();
    }

    /**
     * A positive result from CalcManager.compareVersion(new, stored) means the server's version is
     * taken as newer. When nothing is stored yet, the new value is compared against the default
     * "1.0.0".
     */
    public void checkVersion(String newVersion, String sKey, String sFile, String defaultVersion) {
        int compare = CalcManager.compareVersion(newVersion, DataManager.getH5Version(LuanchActivity.this, sKey, defaultVersion));
        Log.d("APPInfo", "checkVersion: " + compare);
        if (compare > 0) {
            // The new version is saved before the old cache folder is deleted, so a later launch
            // with the same version does not clear the cache again.
            DataManager.setH5Version(LuanchActivity.this, sKey, newVersion);
            CacheDataManager.deleteDir(new File(sFile));
        }
    }

    private void addAD() {
        // Runtime permission requests exist only from API 23 (M); on older releases permissions
        // are granted at install time, so the ad is shown directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            showAD();
        }
    }

    /**
     * finish removes the launch screen from the back stack, so back from MainActivity does not
     * return here.
     */
    private void loadHome() {
        Intent mainIntent = new Intent(LuanchActivity.this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    private void showAD() {
        // Hides the loading indicator before the splash ad fills the ad_splash container.
        progressbar.setVisibility(View.GONE);
        // Only onAdError, onAdDismissed and onVideoError lead anywhere, and each of them opens
        // home. Every other callback does nothing here.
        STTAdManager.getInstance().loadSplashAd(this, "splash", ad_splash, new ICustomAdListener() {
            @Override
            public void onAdLoaded(STTAdController sttAdController) {

            }

            @Override
            public void onAdError(STTAdError sttAdError) {
                // A failed ad must still reach home, or the user would stay on this screen with
                // back disabled.
                loadHome();
            }

            @Override
            public void onADRenderSuccess() {

            }

            @Override
            public void onADRenderFail() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onAdDismissed() {
                // Dismissal is the normal exit after a shown splash ad.
                loadHome();

            }

            @Override
            public void onAdLoadedList(List<STTNativeExpressAdData> list) {

            }

            @Override
            public void onZAdLoadedList(List<STTNativeAdData> list) {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdExposure() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoResume() {

            }

            @Override
            public void onVideoCompleted() {

            }

            @Override
            public void onVideoError(STTAdError sttAdError) {
                // A video failure is treated like an ad error and opens home.
                loadHome();
            }

            @Override
            public void onVideoCache() {

            }

            @Override
            public void onReward() {

            }

            @Override
            public void onAdTick() {

            }

            @Override
            public void onAdSkip() {

            }
        });
    }

    /**
     * Checks two permissions, READ_PHONE_STATE and ACCESS_FINE_LOCATION; only the ones not yet
     * granted are requested.
     */
    @TargetApi(23)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();
        if (!(checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add("android.permission.READ_PHONE_STATE");
        }

        if (!(checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add("android.permission.ACCESS_FINE_LOCATION");
        }
        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            showAD();
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Request code 1024 is the value onRequestPermissionsResult checks before showing the
            // ad.
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * An empty results array returns true; any single PERMISSION_DENIED entry returns false.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both the request code and every grant must match. Otherwise the user is sent to this
        // app's settings page and the activity finishes, so no ad or home screen is shown.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            showAD();
        } else {
            // 如果用户没有授权，那么应该说明意图，引导用户去设置里面授权。
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the addActivity call in onCreate.
        ACManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        //禁用返回按钮
    }
}
