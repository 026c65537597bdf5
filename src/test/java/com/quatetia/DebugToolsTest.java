package com.quatetia;

import static com.galrato.app.wifipro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrato.c.ad.SdkTestSupport;
import com.galrato.c.ad.SdkTestSupport.Calls;
import com.galrato.c.adview.core.overlay.Point;
import com.galrato.c.f.cloudcache.TouchAdController;
import com.galrato.c.interfaces.common.STTReceiver;
import com.galrato.c.interfaces.feedlist.BindParameter;
import com.galrato.c.interfaces.feedlist.STTNativeAdData;
import com.galrato.c.interfaces.splash.STTSplashAd;
import com.galrato.c.interfaces.splash.STTSplashAdExtListener;
import com.galrato.config.AdConfig;
import com.galrato.debug.receiver.InitReceiver;
import com.galrato.sdk.base.cache.CacheManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** SDK 调试工具：缓存里的远程开关打开后，事件广播、长按调试对话框、开屏触摸路线图、崩溃日志、调试代理各自生效 */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {

    @Rule
    public final SdkTestSupport.Sdk sdk = new SdkTestSupport.Sdk();
    private final Application app = RuntimeEnvironment.getApplication();
    private Thread.UncaughtExceptionHandler mainHandler;

    @Before
    public void setUp() {
        mainHandler = Looper.getMainLooper().getThread().getUncaughtExceptionHandler();
    }

    @After
    public void tearDown() {
        Looper.getMainLooper().getThread().setUncaughtExceptionHandler(mainHandler);
        AdConfig config = AdConfig.getInstance();
        config.ipLogEnabled = config.appInfoLogEnabled = config.stackTraceEnabled = config.drawCellView = config.drawCells = false;
        TouchAdController.lastPoint = null;
        TouchAdController.swipeThreshold = 0;
    }

    /** 远程开关: 写进 SDK 缓存, 再像 AdSdk.init 那样调 applyRemoteSettings */
    private static void switchOn(String... keys) {
        for (String key : keys) {
            CacheManager.getInstance().putStringWithExpiry(key, "1", 3600);
        }
        DebugLog.applyRemoteSettings();
    }

    @Test
    public void debugBroadcastWritesTheSwitchIntoTheCacheAndAppliesIt() {
        assertTrue(!AdConfig.getInstance().stackTraceEnabled);
        app.sendBroadcast(new Intent(InitReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra("key", "STT_STACK_ENABLE_TIME").putExtra("value", "1").putExtra("seconds", 60));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", CacheManager.getInstance().get("STT_STACK_ENABLE_TIME"));
        assertTrue(AdConfig.getInstance().stackTraceEnabled);
    }

    @Test
    public void withTheLogSwitchOnAGdtAdBroadcastsItsBindAndItsExceptionsAreSwallowed() {
        List<String> events = receiveDebugEvents();
        switchOn("STT_LOG_ENABLE_TIME");
        Activity activity = SdkTestSupport.startActivity();
        STTNativeAdData adItem = SdkTestSupport.firstAd(SdkTestSupport.loadNative(activity, "wifipro_main_wifi"));
        SdkTestSupport.showNative(activity, adItem, new Button(activity));
        waitFor(() -> events.stream().anyMatch(e -> e.contains("\"act\":\"bindVWBef\"") && e.contains("wifipro_main_wifi")));

        // DebugProxy: 广告对象抛出的异常被吞掉, 返回 null
        assertNull(adItem.bindView((BindParameter) null));
    }

    @Test
    public void longPressOnTheAdContainerShowsTheDebugDialogAndItsButtons() throws Exception {
        switchOn("STT_LOG_ENABLE_TIME", "STT_APPLY_VIEWS_ENABLE");
        Activity activity = SdkTestSupport.startActivity();
        Button downloadButton = new Button(activity);
        Calls adCalls = SdkTestSupport.showNative(activity, SdkTestSupport.firstAd(SdkTestSupport.loadNative(activity, "wifipro_main_wifi")),
                downloadButton);

        // 按住广告不放, 松开时点击照常到达广告
        touch(activity, downloadButton, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ADINFOS", shadowOf(dialog).getTitle().toString());
        touch(activity, downloadButton, MotionEvent.ACTION_UP);
        waitFor(() -> adCalls.names.contains("onADClicked"));

        LinearLayout layout = (LinearLayout) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        String info = ((TextView) layout.getChildAt(0)).getText().toString();
        assertTrue(info, info.contains("cid:wifipro_main_wifi") && info.contains("req_count:1"));
        List<String> titles = new ArrayList<>();
        for (int i = 1; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).performClick();
            titles.add(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        }
        assertEquals(Arrays.asList("LK_ADCLK_IK_SCK", "LK_ADREQ_IK_SCK", "LK_ADREQ", "LK_ADRES", "CM数据", "AdStrategy", "LK_ADVW",
                "LK_ADVWMGR", "LK_AD_LST_VW", "Activity Stack"), titles);

        // LK_ADRES 的 "复制a" 把服务端配置的 a 段复制到剪贴板
        layout.getChildAt(4).performClick();
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        result.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String copied = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(new JSONObject(shadowOf(result).getMessage().toString()).getJSONObject("a").toString(), copied);
    }

    @Test
    public void routeOverlayOnTheSplashDrawsTheRecordedTouchAndLeavesTouchesAlone() {
        switchOn("STT_LOG_ENABLE_TIME", "STT_DRAW_CELL_VALUE");
        Activity activity = SdkTestSupport.startActivity();
        LinearLayout screen = SdkTestSupport.showScreen(activity);
        Calls calls = new Calls();
        STTSplashAd splash = new STTSplashAd("wifipro_splash", calls.of(STTSplashAdExtListener.class));
        splash.load(activity);
        waitFor(() -> calls.names.contains("onAdLoaded"));
        splash.show(screen);
        ViewGroup splashContainer = (ViewGroup) screen.getChildAt(0);
        waitFor(() -> splashContainer.findViewWithTag("debug") != null);
        View overlay = splashContainer.findViewWithTag("debug");
        assertTrue(overlay.getWidth() > 0 && overlay.getWidth() == splashContainer.getWidth());

        TouchAdController.lastPoint = new Point(40, 50);
        TouchAdController.swipeThreshold = 30;
        Canvas canvas = new Canvas();
        overlay.draw(canvas);
        assertEquals(1, shadowOf(canvas).getCirclePaintHistoryCount());
        assertEquals(40f, shadowOf(canvas).getDrawnCircle(0).centerX, 0f);
        assertEquals(30f, shadowOf(canvas).getDrawnCircle(0).radius, 0f);

        View clickTarget = activity.findViewById(com.stt.R.id.stt_clktarget);
        touch(activity, clickTarget, MotionEvent.ACTION_DOWN);
        touch(activity, clickTarget, MotionEvent.ACTION_UP);
        waitFor(() -> calls.names.contains("onAdClicked"));
    }

    @Test
    public void crashHandlerFromItsSwitchPersistsTheCrashAndEndsTheProcess() {
        List<String> events = receiveDebugEvents();
        switchOn("STT_DEBUG_UNCAUGHT_EXCEPTION_TIME");
        Thread.UncaughtExceptionHandler handler = Looper.getMainLooper().getThread().getUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashLogHandler);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric 的 Process.killProcess 只记下被杀的进程. 日志文件本身在这里写不出:
        // Robolectric 给 android.os.Build 加了实例字段, Build 字段循环里的 get(null) 抛出, 同一个 try 里的写文件被跳过
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash-for-test"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.contains("DUGEXPHDLER") && e.contains("persist crash log")));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void manifestDeclaredSttReceiverHandsItsActionToTheRegisteredCallback() {
        List<Intent> received = new ArrayList<>();
        STTReceiver.registerCallback("com.galrato.c.CLICK", msg -> received.add((Intent) msg.obj));
        try {
            app.sendBroadcast(new Intent("com.galrato.c.CLICK").setClass(app, STTReceiver.class).putExtra("id", 7));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            STTReceiver.unregisterCallback("com.galrato.c.CLICK");
        }
        assertEquals(1, received.size());
        assertEquals(7, received.get(0).getIntExtra("id", 0));
    }

    /** 像调试工具那样接收 SDK 广播的 com.stt.action.EVENT */
    private List<String> receiveDebugEvents() {
        List<String> events = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent.getStringExtra("data"));
            }
        }, new IntentFilter("com.stt.action.EVENT"), Context.RECEIVER_EXPORTED);
        return events;
    }

    /** 一次触摸, 像手指一样从窗口分发到视图中心 */
    private static void touch(Activity activity, View target, int action) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, at[0] + target.getWidth() / 2f, at[1] + target.getHeight() / 2f, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(ev);
        ev.recycle();
    }
}
