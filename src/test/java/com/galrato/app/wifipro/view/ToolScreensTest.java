package com.galrato.app.wifipro.view;

import static android.os.Looper.getMainLooper;
import static com.galrato.app.wifipro.AppTestSupport.launch;
import static com.galrato.app.wifipro.AppTestSupport.open;
import static com.galrato.app.wifipro.AppTestSupport.startHome;
import static com.galrato.app.wifipro.AppTestSupport.title;
import static com.galrato.app.wifipro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrato.app.wifipro.AppTestSupport;
import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.adapter.AppnodeAdapterInfo;
import com.galrato.app.wifipro.utils.AppManager;
import com.galrato.app.wifipro.utils.CleanManager;
import com.galrato.app.wifipro.utils.DataManager;
import com.galrato.app.wifipro.view.utils.X5WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** 首页打开的工具页（WiFi 加速、一键加速、CPU 降温、测速）、协议页与广告页；友盟、热云统计记在各自的 prefs 里 */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void wifiBoostPlaysThenShowsItsNativeAd() {
        WifiActivity wifi = shown(open(startHome(), R.id.home_wifi_btn, WifiActivity.class));
        LinearLayout ad = wifi.findViewById(R.id.ad_wifi);
        waitFor(() -> ad.getChildCount() > 0);
        assertEquals(View.GONE, wifi.findViewById(R.id.wifi_cartoon_bg).getVisibility());
        assertEquals("广告 gdt_main_wifi-1", title(ad));
        assertTrue(DataManager.getUMBooleanVal(wifi, "lianjie_wifijiasu_num")); // 友盟一次性事件已记
        assertFalse(DataManager.getTrackTodayVal(wifi).isEmpty()); // 热云：首次开屏展示记下起始时间（不再抛异常）
    }

    @Test
    public void boostListsInstalledAppsSelectsAllOrOneAndShowsItsAdWhenDone() throws Exception {
        fresh(CleanManager.class);
        fresh(AppManager.class);
        install("com.example.chat", "聊天");
        install("com.example.video", "视频");
        MainActivity main = startHome();
        waitFor(() -> CleanManager.getInstance().m_thirdNodeList.size() >= 2); // 启动时的后台扫描

        SpeedActivity speed = shown(open(main, R.id.home_boost_btn, SpeedActivity.class));
        RecyclerView list = speed.findViewById(R.id.speed_list);
        waitFor(() -> list.getChildCount() == speed.m_AppnodeAdapterInfo.size());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.app_list_name)).getText().toString());
        }
        assertTrue(names.contains("聊天") && names.contains("视频"));

        speed.findViewById(R.id.speed_slt_allbtn).performClick(); // 取消全选
        shadowOf(getMainLooper()).idle(); // 列表重新布局后再点
        list.getChildAt(1).findViewById(R.id.app_list_slt).performClick(); // 单选第二个
        for (int i = 0; i < speed.m_AppnodeAdapterInfo.size(); i++) {
            AppnodeAdapterInfo info = speed.m_AppnodeAdapterInfo.get(i);
            assertEquals(i == 1, info.m_isSelect);
        }
        speed.findViewById(R.id.speed_slt_allbtn).performClick(); // 全选
        for (AppnodeAdapterInfo info : speed.m_AppnodeAdapterInfo) {
            assertTrue(info.m_isSelect);
        }

        speed.findViewById(R.id.speed_clean_btn).performClick();
        LinearLayout ad = speed.findViewById(R.id.ad_speed);
        waitFor(() -> ad.getChildCount() > 0);
        assertEquals(View.VISIBLE, speed.findViewById(R.id.speed_complect_bg).getVisibility());
        assertEquals("广告 csj_main_speed-1", title(ad));
    }

    @Test
    public void cpuCoolingCountsDownThenShowsItsNativeAd() {
        CpuActivity cpu = open(startHome(), R.id.home_cpu_btn, CpuActivity.class);
        List<String> shownTemps = new ArrayList<>();
        TextView temp = cpu.findViewById(R.id.cartoon_cpu_valtxt);
        temp.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                shownTemps.add(s.toString());
            }
        });
        shown(cpu);
        LinearLayout ad = cpu.findViewById(R.id.ad_cpu);
        waitFor(() -> ad.getChildCount() > 0);
        assertEquals("3.0°", shownTemps.get(0)); // 从 3.0° 降到 0.0°
        assertTrue(shownTemps.size() > 2);
        assertEquals("0.0°", temp.getText().toString());
        assertEquals("广告 jd_main_cpu", title(ad));
    }

    @Test
    public void speedTestLoadsTheSpeedTestPage() {
        WebSpeedActivity web = open(startHome(), R.id.home_test_btn, WebSpeedActivity.class);
        assertEquals("https://plugin.speedtest.cn/#/", ((X5WebView) web.findViewById(R.id.full_web_webview)).getUrl());
    }

    @Test
    public void privacyDialogLinksOpenTheTermsAndPrivacyPagesAndGoBack() {
        LuanchActivity launch = launch();

        TermActivity term = open(launch, R.id.pri_yhxy, TermActivity.class);
        assertEquals("http://app.example/gw/yhxy.html", ((X5WebView) term.findViewById(R.id.yszc_webview)).getUrl());
        term.findViewById(R.id.term_back_btn).performClick();
        assertTrue(term.isFinishing());

        PriActivity pri = open(launch, R.id.pri_ysxy, PriActivity.class);
        assertEquals("http://privacy.example/gw/ysxy.html", ((X5WebView) pri.findViewById(R.id.yszc_webview)).getUrl());
        pri.findViewById(R.id.pri_back_btn).performClick();
        assertTrue(pri.isFinishing());
        assertFalse(launch.isFinishing());
    }

    @Test
    public void adScreenShowsAnInterstitialForCpAndAFeedAdForZxxlByItsSlotKey() {
        MainActivity main = startHome(); // App 里没有打开 AdActivity 的地方：按它读的 extra 直接打开
        ShadowDialog.reset();
        AdActivity screen = Robolectric.buildActivity(AdActivity.class, adIntent(main, AdActivity.CP)).setup().get();
        waitFor(() -> !ShadowDialog.getShownDialogs().isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(screen.isFinishing()); // 插屏还在，页面不随它关掉
        assertEquals(1, ShadowLog.getLogsForTag("Tracking").stream().filter(l -> l.msg.equals("setEvent event_11")).count());
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals("广告 csj_screen-1", ((TextView) content.getChildAt(0)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss(); // 用户关掉插屏：页面随之关掉
        shadowOf(getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        AdActivity unmapped = Robolectric.buildActivity(AdActivity.class, adIntent(main, AdActivity.CP).putExtra(AdActivity.BURIED_POINT, "none")).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ShadowDialog.getShownDialogs().size()); // 没配置的位置：不出广告、不记热云、页面留着
        assertEquals(1, ShadowLog.getLogsForTag("Tracking").stream().filter(l -> l.msg.equals("setEvent event_11")).count());
        assertFalse(unmapped.isFinishing());

        AdActivity feed = Robolectric.buildActivity(AdActivity.class, adIntent(main, AdActivity.Z_XXL)).setup().get();
        LinearLayout ad = feed.findViewById(R.id.ad_sign);
        waitFor(() -> ad.getChildCount() > 0);
        assertEquals("广告 csj_screen_feed-1", title(ad));
    }

    private static Intent adIntent(Activity from, String type) {
        return new Intent(from, AdActivity.class).putExtra(AdActivity.AD_TYPE, type).putExtra(AdActivity.BURIED_POINT, "screen");
    }

    /** 窗口管理器告诉页面它的窗口可见（Robolectric 默认窗口不可见，Lottie 动画就不播） */
    private static <T extends Activity> T shown(T activity) {
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** 扫描单例留着上一个测试的 Context 与列表 */
    private static void fresh(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("m_this");
        field.setAccessible(true);
        field.set(null, null);
    }
}
