package com.galrato.app.wifipro;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galrato.app.wifipro.request.BaseRequest;
import com.galrato.app.wifipro.request.app.AppConfig;
import com.galrato.app.wifipro.request.manager.LaiMiManager;
import com.galrato.app.wifipro.request.manager.SharedPreferenceManager;
import com.galrato.app.wifipro.utils.DataManager;
import com.galrato.app.wifipro.utils.ValueManager;
import com.galrato.app.wifipro.view.LuanchActivity;
import com.galrato.app.wifipro.view.MainActivity;
import com.galrato.c.ad.SdkTestSupport;
import com.galrato.config.AdConfig;
import com.galrato.stubserver.StubServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** App 测试共用：清掉跨测试保留的单例与静态状态，启动替身服务，等待主 Looper 上的回调 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** 测试类的 @Rule：每个测试前 reset() 并在空闲端口起替身服务（默认数据文件），测试后停掉 */
    public static final class Backend extends ExternalResource {
        @Override
        protected void before() throws Exception {
            reset();
            startServer(StubServer.DEFAULT_DATA);
        }

        @Override
        protected void after() {
            StubServer.stop();
        }
    }

    /** 单例与静态状态跨测试保留，逐个清掉；授予启动页要的权限 */
    public static void reset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        clear(SharedPreferenceManager.class, "instance");
        clear(ACManager.class, "instance");
        clear(LaiMiManager.class, "instance");
        SdkTestSupport.resetSdk(); // 启动页的 STTSDK.init 用本测试的 Application
        MainActivity.instance = null;
        AppConfig.adConfigMap = null;
        ValueManager.mSwitch = false;
        ValueManager.m_AccValue = null;
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** 在空闲端口启动替身服务（后台 + SDK 服务端），App 的 domainUrl 指向它 */
    public static void startServer(String dataFile) throws IOException {
        int port = StubServer.start(0, dataFile);
        BaseRequest.domainUrl = "http://localhost:" + port;
    }

    /** SDK 的服务端地址指向同一个替身服务（STTSDK.init 之后调用） */
    public static void pointSdkAtServer() {
        AdConfig.getInstance().urlProvider.urls = new String[]{BaseRequest.domainUrl + "/stt/"};
    }

    public static String token() {
        return SharedPreferenceManager.getInstance().getStringValue("wlclLoginToken", null);
    }

    /** 直接在服务端给用户加金币 */
    public static void credit(String token, int amount) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(BaseRequest.domainUrl + "/charge/gain").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("WZ_TOKEN", token);
        connection.getOutputStream().write(("amount=" + amount + "&source=0").getBytes(UTF_8));
        assertEquals(200, connection.getResponseCode());
    }

    /** 主线程消息与 HTTP 回调都在主 Looper 上：边推进边等 */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** 与桌面图标相同：用包的启动 intent 打开启动页，SDK 指向替身服务 */
    public static LuanchActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(intent);
        LuanchActivity activity = Robolectric.buildActivity(LuanchActivity.class, intent).setup().get();
        pointSdkAtServer();
        return activity;
    }

    /** 已同意隐私的再次启动，如桌面图标：启动页登录、取配置、开屏后进入首页（MainActivity + HomeFragment） */
    public static MainActivity startHome() {
        DataManager.setWlVal(RuntimeEnvironment.getApplication(), 1);
        LuanchActivity launch = launch();
        waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(launch).getNextStartedActivity()).setup().get();
    }

    /** 点 from 上的按钮 id，建出它打开的页面（setup） */
    public static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 页面上广告位容器里那条信息流广告的标题 */
    public static String title(LinearLayout ad) {
        return ((TextView) ad.findViewById(R.id.text_title)).getText().toString();
    }

    /** 默认数据文件改几处后写到临时文件，返回其路径（给 startServer） */
    public static String dataFile(Consumer<JSONObject> change) throws IOException {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(StubServer.DEFAULT_DATA)), UTF_8), Feature.OrderedField);
        change.accept(data);
        File file = File.createTempFile("app-backend", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toJSONString().getBytes(UTF_8));
        return file.getPath();
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
