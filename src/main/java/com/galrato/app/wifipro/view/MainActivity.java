package com.galrato.app.wifipro.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.galrato.app.wifipro.ACManager;
import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.base.BaseActivity;
import com.galrato.app.wifipro.fragment.HomeFragment;
import com.galrato.app.wifipro.request.CoinGainRequest;
import com.galrato.app.wifipro.request.UpWifiRequest;
import com.galrato.app.wifipro.request.listener.IGetCoinListener;
import com.galrato.app.wifipro.request.manager.LaiMiManager;
import com.galrato.app.wifipro.request.rsp.GetCoinResponse;
import com.galrato.app.wifipro.utils.AccessPoint;
import com.galrato.app.wifipro.utils.AdManager;
import com.galrato.app.wifipro.utils.CalcManager;
import com.galrato.app.wifipro.utils.DataManager;
import com.galrato.app.wifipro.utils.UMManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 首页：承载 HomeFragment，管理金币、wifi 扫描与连接、各弹窗
 */
public class MainActivity extends BaseActivity {
    public static MainActivity instance;

    public HomeFragment m_HomeFragment;
    public int m_CoinNum = 0;
    public int mSignDay = 0;
    public boolean isOpenWifi = false;
    public boolean isWifiHttpUp = false;//连接成功后是否上传密码

    View m_hbDialogBg;//红包奖励弹窗
    private TextView m_hbDialogNum;
    private View m_hbEndBg;//翻倍领取结果
    private TextView m_hbEndNum;
    private View m_howDialogBg;

    private int m_rewardCoin;
    private int m_rewardSource;
    private String m_rewardNum;

    private WifiManager mWifiManager;
    private AccessPoint m_connectAp;//正在连接的 wifi

    private BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                showAccessPoints();
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                getNetworkState();
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (m_connectAp != null && info != null && info.isConnected() && m_connectAp.ssid.equals(getCurrentWifiName())) {
                    m_HomeFragment.wifiConnetAniStatu(3);
                    upWifi(m_connectAp.bssid);
                    m_connectAp = null;
                }
            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                if (m_connectAp != null && intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) == WifiManager.ERROR_AUTHENTICATING) {
                    m_HomeFragment.wifiConnetAniStatu(4);
                    m_connectAp = null;
                }
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                getNetworkState();
                updateAccessPoints();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        ACManager.getAppManager().addActivity(this);
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        m_hbDialogBg = findViewById(R.id.main_hb_dialog);
        m_hbDialogNum = findViewById(R.id.main_hb_dialog_num);
        m_hbEndBg = findViewById(R.id.main_hb_end);
        m_hbEndNum = findViewById(R.id.main_hb_end_num);
        m_howDialogBg = findViewById(R.id.main_how_dialog);

        findViewById(R.id.main_hb_dialog_get).setOnClickListener(v -> {
            UMManager.UMReward(this, m_rewardSource, m_rewardNum);
            addCoin(m_rewardCoin, m_rewardSource);
            m_hbDialogBg.setVisibility(View.GONE);
        });
        findViewById(R.id.main_hb_dialog_double).setOnClickListener(v -> AdManager.PlayRewardAd(this, "hb_video", new AdManager.RewardCallback() {
            @Override
            public void reward() {
                showHbEnd();
                m_hbDialogBg.setVisibility(View.GONE);
            }
        }));
        findViewById(R.id.main_hb_end_ok).setOnClickListener(v -> m_hbEndBg.setVisibility(View.GONE));
        findViewById(R.id.main_how_close).setOnClickListener(v -> m_howDialogBg.setVisibility(View.GONE));

        findViewById(R.id.main_spin_btn).setOnClickListener(v -> startActivity(new Intent(this, WebHbSpinActivity.class)));
        findViewById(R.id.main_sign_btn).setOnClickListener(v -> startActivity(new Intent(this, WebHbLoginActivity.class)));
        findViewById(R.id.main_game_btn).setOnClickListener(v -> startActivity(new Intent(this, WebHbGameActivity.class)));
        findViewById(R.id.main_sys_btn).setOnClickListener(v -> startActivity(new Intent(this, SysActivity.class)));

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(mWifiReceiver, filter);

        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, new HomeFragment()).commit();
        LaiMiManager.getInstance().sendUpgradeRequest(false);//首页被动检测升级
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mWifiReceiver);
        ACManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /** 打开其他页面时关掉首页上的弹窗 */
    public void init() {
        m_hbDialogBg.setVisibility(View.GONE);
        m_hbEndBg.setVisibility(View.GONE);
        m_howDialogBg.setVisibility(View.GONE);
    }

    /** 加金币，以服务端返回的余额为准 */
    public void addCoin(int amount, int source) {
        new CoinGainRequest(String.valueOf(amount), String.valueOf(source), new IGetCoinListener() {
            @Override
            public void onSuccess(GetCoinResponse response) {
                m_CoinNum = response.getData().getCoin();
                mSignDay = response.getData().getSignday();
                m_HomeFragment.refreshCoin();
            }

            @Override
            public void onFailed(int code, String msg) {
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }).send();
    }

    public double getMoneyNum() {
        return m_CoinNum / 10000.0;
    }

    public String getMoneyStr() {
        return CalcManager.calcMoney(m_CoinNum);
    }

    public void showHowDialog() {
        m_howDialogBg.setVisibility(View.VISIBLE);
    }

    /** 奖励弹窗：直接领取，或看激励视频翻倍；num 为友盟统计值 */
    public void showRewardDialog(int coins, int source, String num) {
        m_rewardCoin = coins;
        m_rewardSource = source;
        m_rewardNum = num;
        m_hbDialogNum.setText("+" + coins + "现金豆");
        m_hbDialogBg.setVisibility(View.VISIBLE);
    }

    public void showHbEnd() {
        UMManager.UMAdReward(this, m_rewardSource, m_rewardNum);
        addCoin(m_rewardCoin * 2, m_rewardSource);
        m_hbEndNum.setText("+" + m_rewardCoin * 2 + "现金豆");
        m_hbEndBg.setVisibility(View.VISIBLE);
    }

    /** 点了某个 wifi：已连接提示，开放网络直接连，否则输入密码 */
    public void showDialog(AccessPoint ap) {
        m_HomeFragment.m_accessPoint = ap;
        if (ap.isActive()) {
            Toast.makeText(this, "已连接", Toast.LENGTH_SHORT).show();
        } else if (!ap.mCapabilities.contains("WEP") && !ap.mCapabilities.contains("PSK") && !ap.mCapabilities.contains("EAP")) {
            connect(ap);
        } else {
            m_HomeFragment.openWifiInputEditword(ap);
        }
    }

    public void OpenWifiSwitch() {
        mWifiManager.setWifiEnabled(true);
        getNetworkState();
        updateAccessPoints();
    }

    /** 扫描 wifi 需要定位权限 */
    public void CheckPermiss() {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            updateAccessPoints();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        updateAccessPoints();
    }

    /** 网络类型：0 无 1 wifi 4 4G 5 5G */
    public void getNetworkState() {
        isOpenWifi = mWifiManager.isWifiEnabled();
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        int type = 0;
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                type = 1;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                type = info.getSubtype() == TelephonyManager.NETWORK_TYPE_NR ? 5 : 4;
            }
        }
        m_HomeFragment.SetNetWorkType(type);
        if (!isOpenWifi) {
            m_HomeFragment.showMainWifiViewType(1);
        }
    }

    public void updateAccessPoints() {
        if (!mWifiManager.isWifiEnabled()) {
            m_HomeFragment.showMainWifiViewType(1);
            return;
        }
        mWifiManager.startScan();
        showAccessPoints();
    }

    private void showAccessPoints() {
        String current = getCurrentWifiName();
        List<AccessPoint> list = new ArrayList<>();
        Set<String> ssids = new HashSet<>();
        List<ScanResult> results = mWifiManager.getScanResults();
        for (int i = 0; results != null && i < results.size(); i++) {
            ScanResult result = results.get(i);
            if (!TextUtils.isEmpty(result.SSID) && ssids.add(result.SSID)) {
                list.add(new AccessPoint(result, result.SSID.equals(current)));
            }
        }
        m_HomeFragment.initWifinodeAdapter(list);
        m_HomeFragment.refreshWifiListHeight();
        m_HomeFragment.showMainWifiViewType(list.isEmpty() ? 2 : 4);
    }

    public String getCurrentWifiName() {
        String ssid = mWifiManager.getConnectionInfo().getSSID();
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public void connect(AccessPoint ap) {
        m_connectAp = ap;
        m_HomeFragment.showMainWifiViewType(5);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ap.ssid + "\"";
        String password = ap.getPassword();
        if (TextUtils.isEmpty(password)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (ap.mCapabilities.contains("WEP")) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
        }
        int netId = mWifiManager.addNetwork(config);
        if (netId == -1 || !mWifiManager.enableNetwork(netId, true)) {
            m_connectAp = null;
            m_HomeFragment.wifiConnetAniStatu(4);
            return;
        }
        mWifiManager.reconnect();
    }

    /** 记下输入的密码，连接成功后上传 */
    public void addPWList(String bssid, int frequency, String password) {
        HashMap<String, String> pwList = DataManager.getHashMapData(this, DataManager.WPLIST);
        pwList.put(bssid, frequency + "|" + password);
        DataManager.putHashMapData(this, DataManager.WPLIST, pwList);
    }

    private void upWifi(String bssid) {
        String val = DataManager.getHashMapData(this, DataManager.WPLIST).get(bssid);
        if (!isWifiHttpUp || val == null) {
            return;
        }
        isWifiHttpUp = false;
        int split = val.indexOf('|');
        new UpWifiRequest(bssid, val.substring(0, split), val.substring(split + 1)).send();
    }
}
