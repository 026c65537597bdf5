package com.galrato.app.wifipro.view;

import static android.os.Looper.getMainLooper;
import static com.galrato.app.wifipro.AppTestSupport.credit;
import static com.galrato.app.wifipro.AppTestSupport.dataFile;
import static com.galrato.app.wifipro.AppTestSupport.launch;
import static com.galrato.app.wifipro.AppTestSupport.pointSdkAtServer;
import static com.galrato.app.wifipro.AppTestSupport.startServer;
import static com.galrato.app.wifipro.AppTestSupport.token;
import static com.galrato.app.wifipro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galrato.app.wifipro.AppTestSupport;
import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.request.app.AppConfig;
import com.galrato.app.wifipro.request.manager.SharedPreferenceManager;
import com.galrato.app.wifipro.utils.DataManager;
import com.galrato.app.wifipro.utils.ValueManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/** 启动流程：隐私弹窗 → 登录 → 配置 → 开屏广告 → 首页，及其分支（后台为 stubs 里的替身服务） */
@RunWith(RobolectricTestRunner.class)
public class LuanchActivityTest {
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newUserAgreesLogsInGetsConfigSeesSplashAndLandsOnHomeWithServerCoins() throws Exception {
        LuanchActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wl_bg).getVisibility());

        activity.findViewById(R.id.wl_surebtn).performClick();
        pointSdkAtServer();
        assertEquals(1, DataManager.getWlVal(app));
        waitFor(() -> token() != null);
        credit(token(), 1888);

        waitFor(() -> AppConfig.adConfigMap != null && ValueManager.mSwitch);
        assertEquals("wifipro_splash", AppConfig.adConfigMap.get("splash"));
        assertEquals(3, ValueManager.m_AccValue.get(3).getMoreUp()); // 服务端 /app/option 的数值

        LinearLayout splash = activity.findViewById(R.id.ad_splash);
        waitFor(() -> splash.getChildCount() > 0);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        TextView coin = main.findViewById(R.id.main_info_coin_text);
        waitFor(() -> "1888".equals(coin.getText().toString()));
    }

    @Test
    public void closingThePrivacyDialogFinishesTheApp() {
        LuanchActivity activity = launch();
        activity.findViewById(R.id.wl_closebtn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, DataManager.getWlVal(app));
    }

    @Test
    public void secondStartSkipsTheDialogAndLogsIn() {
        DataManager.setWlVal(app, 1);
        LuanchActivity activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.wl_bg).getVisibility());
        waitFor(() -> token() != null);
        SharedPreferenceManager.getInstance().saveStringValue("wlclLoginToken", ""); // 退出登录
        assertNull(token());
    }

    @Test
    public void tokenTheServerNoLongerKnowsLogsInAfresh() {
        DataManager.setWlVal(app, 1);
        SharedPreferenceManager.getInstance().saveStringValue("wlclLoginToken", "stale-token");
        launch();
        waitFor(() -> token() != null && !"stale-token".equals(token()));
        waitFor(() -> AppConfig.adConfigMap != null);
    }

    @Test
    public void whenTheConfigRequestsFailHomeOpensOnce() throws Exception {
        // 数据文件去掉 appConfig：广告位配置与三个 H5 版本的请求都失败
        startServer(dataFile(data -> data.remove("appConfig")));
        DataManager.setWlVal(app, 1);
        LuanchActivity activity = launch();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        long end = System.currentTimeMillis() + 3000; // 其余请求也失败回来
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutASplashPositionHomeOpens() throws Exception {
        startServer(dataFile(data -> data.getJSONObject("appConfig").getJSONObject("ADV_ZC_SITE").remove("splash")));
        DataManager.setWlVal(app, 1);
        LuanchActivity activity = launch();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerH5VersionClearsThatPagesCache() throws Exception {
        startServer(dataFile(data -> data.getJSONObject("appConfig").put("V_SPIN", "1.0.1")));
        File spinCache = new File(app.getCacheDir(), "spin/spinCache");
        File phoneCache = new File(app.getCacheDir(), "phone/phoneCache");
        assertTrue(spinCache.mkdirs() && new File(spinCache, "page.db").createNewFile() && phoneCache.mkdirs());
        DataManager.setWlVal(app, 1);
        launch();
        waitFor(() -> "1.0.1".equals(DataManager.getH5Version(app, "spinVersion", "1.0.0")));
        assertFalse(spinCache.exists());
        assertTrue(phoneCache.exists()); // 版本没变的页面缓存留着
    }

    @Test
    public void whenOptionFailsTheLocalEconomyDefaultsLoad() throws Exception {
        // 数据文件的分包名单去掉 /app/option：服务端回明文，客户端按加密接口解不开，请求失败
        startServer(dataFile(data -> data.getJSONArray("enclist").removeIf(e -> "/app/option".equals(((JSONObject) e).getString("url")))));

        DataManager.setWlVal(app, 1);
        launch();
        waitFor(() -> ValueManager.m_AccValue != null);
        assertEquals(2, ValueManager.m_AccValue.get(3).getMoreUp()); // 本地默认值（服务端为 3）
        assertEquals(1888, ValueManager.m_InitCoin);
        assertFalse(ValueManager.mSwitch);
    }
}
