package com.galrato.app.wifipro.request.manager;

import static com.galrato.app.wifipro.AppTestSupport.dataFile;
import static com.galrato.app.wifipro.AppTestSupport.startHome;
import static com.galrato.app.wifipro.AppTestSupport.startServer;
import static com.galrato.app.wifipro.AppTestSupport.token;
import static com.galrato.app.wifipro.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galrato.app.wifipro.ACManager;
import com.galrato.app.wifipro.AppTestSupport;
import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.request.BaseRequest;
import com.galrato.app.wifipro.request.dialog.UpgradeDialog;
import com.galrato.app.wifipro.request.dialog.UpgradeDownloadDialog;
import com.galrato.app.wifipro.view.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** 升级（首页被动检测、弹窗、下载、安装）、分包名单、403 切 ip、启动图标 */
@RunWith(RobolectricTestRunner.class)
public class LaiMiManagerTest {
    private static final String ALIAS = "com.gcz.lechang.activity.";
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newerVersionOnHomeDownloadsWithProgressAndStartsInstall() throws Exception {
        MainActivity main = startHome();
        UpgradeDialog dialog = waitDialog(UpgradeDialog.class, null);
        assertEquals("发现新版本 1.0.1", text(dialog, R.id.upgrade_version));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.upgrade_cancel).getVisibility());

        dialog.findViewById(R.id.upgrade_ok).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.galrato.app.wifipro.fileprovider/upgrade/WLCLApp_Upgrade.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        byte[] apk = Files.readAllBytes(Paths.get("stubs/com/galrato/stubserver/upgrade.apk"));
        assertArrayEquals(apk, Files.readAllBytes(new File(LaiMiManager.getInstance().getUpgradeFilePath()).toPath()));

        UpgradeDownloadDialog progress = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UpgradeDownloadDialog) progress = (UpgradeDownloadDialog) d;
        }
        assertNotNull(progress);
        assertEquals(apk.length + ".00B/" + apk.length + ".00B", text(progress, R.id.upgrade_progress_text));
        assertFalse(progress.isShowing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpgradeCannotBeCancelled() throws Exception {
        // 新版本 1.1 的位数比当前 1.0.0 少，也按位比较为更新
        startServer(dataFile(d -> d.getJSONObject("version").fluentPut("forceupgrade", 1).put("version", "1.1")));
        startHome();
        UpgradeDialog dialog = waitDialog(UpgradeDialog.class, null);
        assertEquals("发现新版本 1.1", text(dialog, R.id.upgrade_version));
        assertEquals(View.GONE, dialog.findViewById(R.id.upgrade_cancel).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void cancelsCountTowardTipLimitAndIntervalFromConfig() throws Exception {
        startServer(dataFile(d -> d.getJSONObject("appConfig").fluentPut("UPGRADE_TIP_MAX_COUNT", "1").put("UPGRADE_TIP_INTERVAL", "0")));
        startHome();
        UpgradeDialog first = waitDialog(UpgradeDialog.class, null);
        first.findViewById(R.id.upgrade_cancel).performClick();
        assertFalse(first.isShowing());

        Robolectric.buildActivity(MainActivity.class).setup(); // 再回首页：间隔 0，次数 1 未超 1，再提示
        UpgradeDialog second = waitDialog(UpgradeDialog.class, first);
        second.findViewById(R.id.upgrade_cancel).performClick();
        assertEquals("2", SharedPreferenceManager.getInstance().getStringValue("wlclCancelCount_1.0.1", null));

        Robolectric.buildActivity(MainActivity.class).setup(); // 次数 2 超过 1：不再提示
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertSame(second, ShadowDialog.getLatestDialog());
    }

    @Test
    public void closedHomeLeavesThePageStackAndConfigWaitsForAScreen() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(home.get(), ACManager.getAppManager().currentActivity());
        home.destroy();
        assertNull(ACManager.getAppManager().currentActivity());
        LaiMiManager.getInstance().getAppConfig(null); // 没有页面时不取配置
        LaiMiManager.getInstance().switchAppLogo();
    }

    @Test
    public void encListFromServerLetsTheAppReadAnswersItEncrypts() throws Exception {
        // 数据文件把 /app/version 也列为加密：只有取到分包名单，首页的升级检测才读得懂回答
        startServer(dataFile(d -> d.getJSONArray("enclist").add(new JSONObject().fluentPut("url", "/app/version").fluentPut("needsign", "1"))));
        startHome();
        assertTrue(LaiMiManager.getInstance().isReqNeedEncrypt("/app/version"));
        waitDialog(UpgradeDialog.class, null);
    }

    @Test
    public void blockedDomainSwitchesToIpAndThenToTheConfiguredDomain() throws Exception {
        startServer(dataFile(d -> d.put("blockedHost", "localhost")));
        // 保底 ip 取清单的设置，端口换成替身服务的
        BaseRequest.domainIp = LaiMiManager.getInstance().getAppMetaValue("WZ_DOMAIN_IP")
                .replaceFirst(":\\d+$", ":" + URI.create(BaseRequest.domainUrl).getPort());
        String configured = BaseRequest.domainIp; // MOBILE_DOMAIN_BACK 为 http://{host}：经 ip 取配置时即该地址
        startHome();
        assertNotNull(token());
        assertEquals(configured, SharedPreferenceManager.getInstance().getStringValue("usedDomainUrl", null));
        assertEquals(configured, BaseRequest.domainUrl);
    }

    @Test
    public void appIconConfigEnablesTheMatchingLauncherAlias() throws Exception {
        startServer(dataFile(d -> d.getJSONObject("appConfig").put("APP_ICON", "3")));
        startHome();
        PackageManager pm = app.getPackageManager();
        ComponentName oneRmb = new ComponentName(app, ALIAS + "OneRMBLogoActivity");
        waitFor(() -> pm.getComponentEnabledSetting(oneRmb) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(app, ALIAS + "WelcomeActivity")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(app, ALIAS + "SecondLogoActivity")));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> icons = pm.queryIntentActivities(launcher, 0);
        assertEquals(1, icons.size());
        assertEquals(ALIAS + "OneRMBLogoActivity", icons.get(0).activityInfo.name);
    }

    private static <T extends Dialog> T waitDialog(Class<T> type, Dialog previous) {
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
