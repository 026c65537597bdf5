package com.galrato.c.ad;

import static com.galrato.app.wifipro.AppTestSupport.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galrato.c.interfaces.STTSDK;
import com.galrato.c.interfaces.STTVideoConfig;
import com.galrato.c.interfaces.dl.STTDownloadConfirmListener;
import com.galrato.c.interfaces.feedlist.STTFeedListNativeAdListener;
import com.galrato.c.interfaces.feedlist.STTNativeAd;
import com.galrato.c.interfaces.feedlist.STTNativeAdData;
import com.galrato.c.interfaces.feedlist.STTNativeAdListener;
import com.galrato.config.AdConfig;
import com.galrato.sdk.base.cache.CacheManager;
import com.galrato.stubserver.AdServer;
import com.galrato.stubserver.StubServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** SDK 测试共用：每个测试从 STTSDK.init 起步（用本测试的 Application），SDK 服务端指向进程内的替身服务 */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    /** 测试类的 @Rule：每个测试前 initSdk(null)（默认数据文件），测试后停掉替身服务 */
    public static final class Sdk extends ExternalResource {
        @Override
        protected void before() throws Exception {
            initSdk(null);
        }

        @Override
        protected void after() {
            StubServer.stop();
        }
    }

    /** adData: 替身服务的广告位数据文件（null 为默认的 ad-server.json） */
    public static void initSdk(String adData) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String defaultData = AdServer.dataFile;
        if (adData != null) {
            AdServer.dataFile = adData;
        }
        int port = StubServer.start(0);
        AdServer.dataFile = defaultData;
        resetSdk();
        STTSDK.init(app);
        AdConfig.getInstance().urlProvider.urls = new String[]{"http://localhost:" + port + "/stt/"};
    }

    /** 上一个测试的 Context 与缓存留在静态字段里：清掉后下一次 STTSDK.init 用本测试的 Application 完整初始化 */
    public static void resetSdk() throws Exception {
        AdSdk.appContext = null;
        Field cache = CacheManager.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    /** 默认数据文件的 placements 改过后写进临时文件，返回其路径 */
    public static String adData(Consumer<JSONObject> editPlacements) throws Exception {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(AdServer.dataFile)), UTF_8));
        editPlacements.accept(data.getJSONObject("placements"));
        File file = File.createTempFile("ad-server", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toJSONString().getBytes(UTF_8));
        return file.getPath();
    }

    public static Activity startActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** 显示在窗口里的页面，内容为一个容器 */
    public static LinearLayout showScreen(Activity activity) {
        LinearLayout container = new LinearLayout(activity);
        activity.setContentView(container);
        return container;
    }

    /** 按 STTAdManager.loadNativeAd 的方式加载一条信息流广告，等到有结果 */
    public static Calls loadNative(Activity activity, String posId) {
        return loadNative(activity, posId, null);
    }

    /** 同上，广告设了下载确认监听器（null 为不设） */
    public static Calls loadNative(Activity activity, String posId, STTDownloadConfirmListener confirmListener) {
        Calls calls = new Calls();
        STTVideoConfig videoConfig = new STTVideoConfig.Builder().setAutoPlayMuted(true).setEnableDetailPage(false)
                .setNeedCoverImage(false).setVideoPlayPolicy(1).setContainerRender(1).setAutoPlayPolicy(1).build();
        STTNativeAd nativeAd = new STTNativeAd(posId, 1, calls.of(STTFeedListNativeAdListener.class), true, videoConfig);
        nativeAd.setDownloadConfirmListener(confirmListener);
        nativeAd.load(activity);
        waitFor(() -> !calls.names.isEmpty());
        return calls;
    }

    @SuppressWarnings("unchecked")
    public static STTNativeAdData firstAd(Calls loadCalls) {
        return ((List<STTNativeAdData>) loadCalls.lastArgs.get("onAdLoaded")[0]).get(0);
    }

    /** 按 STTAdManager.loadNativeAdData 的方式绑定广告并放进页面，clickView 为登记的可点视图；等到曝光 */
    public static Calls showNative(Activity activity, STTNativeAdData adItem, View clickView) {
        FrameLayout view = new FrameLayout(activity);
        view.addView(clickView);
        Calls calls = new Calls();
        adItem.bindActivity(activity);
        View adView = adItem.bindView(view, null, new FrameLayout.LayoutParams(0, 0), Collections.singletonList(clickView),
                calls.of(STTNativeAdListener.class), null);
        adItem.showAdView();
        showScreen(activity).addView(adView);
        waitFor(() -> calls.names.contains("onADExposed"));
        return calls;
    }

    /** 记下监听接口上被回调的方法名 */
    public static final class Calls implements InvocationHandler {
        public final List<String> names = new CopyOnWriteArrayList<>();
        /** 每个方法最近一次回调的参数 */
        public final Map<String, Object[]> lastArgs = new ConcurrentHashMap<>();

        @SuppressWarnings("unchecked")
        public <T> T of(Class<T> type) {
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, this);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getDeclaringClass() == Object.class) {
                return "equals".equals(method.getName()) ? proxy == args[0] : "hashCode".equals(method.getName()) ? System.identityHashCode(proxy) : "Calls";
            }
            lastArgs.put(method.getName(), args == null ? new Object[0] : args);
            names.add(method.getName());
            return null;
        }
    }
}
