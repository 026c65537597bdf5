package com.galrato.app.wifipro.fragment;

import static android.os.Looper.getMainLooper;
import static com.galrato.app.wifipro.AppTestSupport.open;
import static com.galrato.app.wifipro.AppTestSupport.startHome;
import static com.galrato.app.wifipro.AppTestSupport.text;
import static com.galrato.app.wifipro.AppTestSupport.text;
import static com.galrato.app.wifipro.AppTestSupport.text;
import static com.galrato.app.wifipro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.galrato.app.wifipro.AppTestSupport;
import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.utils.DataManager;
import com.galrato.app.wifipro.view.MainActivity;
import com.galrato.app.wifipro.view.WifiInfoActivity;
import com.galrato.stubserver.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 首页的 wifi 部分：网络标题、附近 wifi 列表、点选连接、密码面板、wifi 弹框（设备状态由 Robolectric 的系统服务影子给出） */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private static final String WPA2 = "[WPA2-PSK-CCMP][ESS]";
    private static final String CAFE_BSSID = "aa:bb:cc:dd:ee:01";

    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    @Test
    public void networkHeaderShowsWifi4G5GOrNoneAsTheDeviceReports() {
        joined("HomeNet");
        MainActivity main = startHome();
        TextView header = main.findViewById(R.id.home_wifi_con_txt);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_connectedbg).getVisibility());
        assertEquals("HomeNet", header.getText().toString());

        report(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals("4G流量数据", header.getText().toString());

        report(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_NR, true, NetworkInfo.State.CONNECTED));
        assertEquals("5G流量数据", header.getText().toString());

        report(null);
        assertEquals(View.GONE, main.findViewById(R.id.main_connectedbg).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_nonebg).getVisibility());
    }

    @Test
    public void withWifiOffTheOpenButtonTurnsItOnAndListsTheScan() {
        wifi.setWifiEnabled(false);
        nearby(ap("Cafe", CAFE_BSSID, WPA2, -60));
        MainActivity main = startHome();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_wifi_not).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_wifi_list).getVisibility());

        main.findViewById(R.id.main_wifi_not_open_btn).performClick();
        assertTrue(wifi.isWifiEnabled());
        assertEquals(View.GONE, main.findViewById(R.id.main_wifi_not).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_wifi_list).getVisibility());
        assertEquals(Arrays.asList("Cafe"), names(main));
    }

    @Test
    public void nearbyListComesFromTheScanAndExpandsAndCollapses() {
        // 同名的第二个热点与隐藏网络（无 SSID）不列出
        nearby(ap("Cafe", CAFE_BSSID, WPA2, -60), ap("Library", "aa:bb:cc:dd:ee:02", WPA2, -70),
                ap("Cafe", "aa:bb:cc:dd:ee:03", WPA2, -80), ap("", "aa:bb:cc:dd:ee:04", WPA2, -50));
        MainActivity main = startHome();
        assertEquals(Arrays.asList("Cafe", "Library"), names(main));

        View box = main.findViewById(R.id.main_wifi_list);
        int collapsed = box.getLayoutParams().height;
        main.findViewById(R.id.home_wifi_more_btn).performClick();
        assertEquals(HomeFragment.dip2px(main, 50 * 2 + 58), box.getLayoutParams().height);
        assertEquals(View.GONE, main.findViewById(R.id.home_wifi_listmask).getVisibility());

        main.findViewById(R.id.home_wifi_more_btn).performClick();
        assertEquals(collapsed, box.getLayoutParams().height);
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_wifi_listmask).getVisibility());
    }

    @Test
    public void refreshScansAgainAndListsWhatIsNearNow() {
        nearby(ap("Cafe", CAFE_BSSID, WPA2, -60));
        MainActivity main = startHome();
        assertEquals(Arrays.asList("Cafe"), names(main));

        nearby(ap("Cafe", CAFE_BSSID, WPA2, -60), ap("Library", "aa:bb:cc:dd:ee:02", WPA2, -70));
        main.findViewById(R.id.home_wifi_reflushbtn).performClick();
        assertEquals(2, count(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_wifi_list_c2).getVisibility());
        assertEquals(Arrays.asList("Cafe", "Library"), names(main));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_wifi_list_c1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_wifi_list_c2).getVisibility());
    }

    @Test
    public void searchingWhenNoneIsNearLooksAgainAndListsWhatItFinds() {
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity main = startHome();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_wifi_none).getVisibility());

        // 仍然没有：显示“正在查找”，定位关着时提示并 1 秒后停
        main.findViewById(R.id.wifi_none_findbtn).performClick();
        assertEquals("请打开定位服务，以便搜索附近wifi", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_wifi_none_c2).getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_wifi_none_c1).getVisibility());

        nearby(ap("Cafe", CAFE_BSSID, WPA2, -60));
        main.findViewById(R.id.wifi_none_findbtn).performClick();
        assertEquals(1, count(main));
        assertEquals(View.GONE, main.findViewById(R.id.main_wifi_none).getVisibility());
        assertEquals(Arrays.asList("Cafe"), names(main));
    }

    @Test
    public void tappingANetworkOpensWhatShowDialogDecidesForIt() {
        joined("HomeNet");
        nearby(ap("HomeNet", "aa:bb:cc:dd:ee:00", WPA2, -40), ap("Cafe", CAFE_BSSID, WPA2, -60),
                ap("Free", "aa:bb:cc:dd:ee:05", "[ESS]", -65));
        MainActivity main = startHome();
        View panel = main.findViewById(R.id.edit_wifi_password);

        row(main, 0).performClick();
        assertEquals("已连接", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, panel.getVisibility());

        row(main, 1).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Cafe", text(main, R.id.edit_wifi_password_name));
        main.findViewById(R.id.edit_wifi_password_close).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // 开放网络不问密码，直接连
        row(main, 2).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_wifi_connet).getVisibility());
        assertEquals("正在连接Free", text(main, R.id.main_wifi_connet_name));
        WifiConfiguration config = lastEnabledNetwork();
        assertEquals("\"Free\"", config.SSID);
        assertTrue(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
    }

    @Test
    public void passwordEyeShowsAndHidesThePassword() {
        nearby(ap("Cafe", CAFE_BSSID, WPA2, -60));
        MainActivity main = startHome();
        row(main, 0).performClick();
        EditText input = main.findViewById(R.id.edit_wifi_password_edit);
        input.setText("secret123");
        assertTrue(input.getTransformationMethod() instanceof PasswordTransformationMethod);

        main.findViewById(R.id.edit_wifi_password_eye).performClick();
        assertFalse(input.getTransformationMethod() instanceof PasswordTransformationMethod);
        main.findViewById(R.id.edit_wifi_password_eye).performClick();
        assertTrue(input.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void connectingJoinsThroughWifiManagerThenSavesAndUploadsThePassword() {
        nearby(ap("Cafe", CAFE_BSSID, WPA2, -60));
        MainActivity main = startHome();
        row(main, 0).performClick();
        ((EditText) main.findViewById(R.id.edit_wifi_password_edit)).setText("secret123");
        main.findViewById(R.id.edit_wifi_password_sure).performClick();

        WifiConfiguration config = lastEnabledNetwork();
        assertEquals("\"Cafe\"", config.SSID);
        assertEquals("\"secret123\"", config.preSharedKey);
        assertEquals("2437|secret123", DataManager.getHashMapData(main, DataManager.WPLIST).get(CAFE_BSSID));
        assertEquals(View.GONE, main.findViewById(R.id.edit_wifi_password).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_wifi_connet).getVisibility());
        assertNull(StubServer.uploadedWifi(CAFE_BSSID));

        // 设备连上后：动画报成功，密码上传到服务端，回到列表
        joined("Cafe");
        report(connectedWifi());
        assertEquals(View.VISIBLE, main.findViewById(R.id.connet_yes3).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.connet_no_tip).getVisibility());
        waitFor(() -> StubServer.uploadedWifi(CAFE_BSSID) != null);
        JSONObject uploaded = StubServer.uploadedWifi(CAFE_BSSID);
        assertEquals("secret123", uploaded.getString("password"));
        assertEquals("2437", uploaded.getString("frequency"));
        assertEquals("Cafe", text(main, R.id.home_wifi_con_txt));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(View.GONE, main.findViewById(R.id.main_wifi_connet).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_wifi_list).getVisibility());
    }

    @Test
    public void aWrongPasswordEndsTheAnimationInFailureAndAsksAgain() {
        nearby(ap("Cafe", CAFE_BSSID, WPA2, -60));
        MainActivity main = startHome();
        row(main, 0).performClick();
        ((EditText) main.findViewById(R.id.edit_wifi_password_edit)).setText("wrong");
        main.findViewById(R.id.edit_wifi_password_sure).performClick();

        app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.connet_yes1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.connet_ani1).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.edit_wifi_password).getVisibility());
        assertEquals("Cafe", text(main, R.id.edit_wifi_password_name));
        assertEquals("", text(main, R.id.edit_wifi_password_edit));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_wifi_list).getVisibility());
        assertNull(StubServer.uploadedWifi(CAFE_BSSID));
    }

    @Test
    public void popupSafeConnectAsksThePasswordAndUnlockEndsInItsFailurePanel() {
        nearby(ap("Cafe", CAFE_BSSID, WPA2, -60));
        MainActivity main = startHome();
        View popup = main.findViewById(R.id.home_wifi_tpbg);
        info(main, 0);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals("Cafe", text(main, R.id.home_wifi_name));

        main.findViewById(R.id.home_wifi_safe).performClick();
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.edit_wifi_password).getVisibility());
        main.findViewById(R.id.edit_wifi_password_close).performClick();

        info(main, 0);
        main.findViewById(R.id.home_wifi_unlock).performClick();
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.wifi_unlock_bg).getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals(View.GONE, main.findViewById(R.id.wifi_unlock_bg).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.wifi_unlock_fail).getVisibility());
        main.findViewById(R.id.wifi_unlock_fail_ok).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.wifi_unlock_fail).getVisibility());
    }

    @Test
    public void popupDetailsOpenWifiInfoWithNameSignalAndEncryption() {
        nearby(ap("Cafe", CAFE_BSSID, WPA2, -60));
        MainActivity main = startHome();
        info(main, 0);
        WifiInfoActivity screen = open(main, R.id.home_wifi_details, WifiInfoActivity.class);
        assertEquals("Cafe", text(screen, R.id.wifi_info_name));
        assertEquals("80%", text(screen, R.id.wifi_info_energy));
        assertEquals("WPA2/ESS", text(screen, R.id.wifi_info_encode));
    }

    private static ScanResult ap(String ssid, String bssid, String capabilities, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = capabilities;
        result.level = level;
        result.frequency = 2437;
        return result;
    }

    /** 设备扫描到的 wifi */
    private void nearby(ScanResult... results) {
        shadowOf(wifi).setScanResults(Arrays.asList(results));
    }

    /** 设备已连上 ssid */
    private void joined(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connectedWifi());
    }

    private static NetworkInfo connectedWifi() {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
    }

    /** 设备的当前网络变为 active，并广播 wifi 网络状态变化 */
    private void report(NetworkInfo active) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(active);
        NetworkInfo wifiState = active != null && active.getType() == ConnectivityManager.TYPE_WIFI ? active
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifiState));
        shadowOf(getMainLooper()).idle();
    }

    private WifiConfiguration lastEnabledNetwork() {
        return shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first);
    }

    private static List<String> names(MainActivity main) {
        shadowOf(getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.home_wifi_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.wifi_node_name)).getText().toString());
        }
        return names;
    }

    /** 列表里的条数（不等界面刷新） */
    private static int count(MainActivity main) {
        return ((RecyclerView) main.findViewById(R.id.home_wifi_list)).getAdapter().getItemCount();
    }

    private static View row(MainActivity main, int position) {
        shadowOf(getMainLooper()).idle();
        return ((RecyclerView) main.findViewById(R.id.home_wifi_list)).getChildAt(position);
    }

    /** 点列表行里的详情按钮，打开 wifi 弹框 */
    private static void info(MainActivity main, int position) {
        row(main, position).findViewById(R.id.proxy_app_list_slt).performClick();
    }
}
