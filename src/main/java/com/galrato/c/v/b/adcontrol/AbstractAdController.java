/*
 * Runs one ad request through a fixed sequence. proceed stores the result, its inner request and
 * load parameters, and registers an event plugin on topics supplied by the subclass. It then
 * records the request with the verify cache, posts a "request" event and hands off to the
 * subclass's onAdReady. recycle undoes the registration and resets state. show(ViewGroup) moves
 * the request's container into a caller's root before calling show(), which returns false unless a
 * subclass overrides it. getAdExtras adds the slot's image and click URLs to the request's extras.
 */
package com.galrato.c.v.b.adcontrol;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galrato.c.common.log.Logger;
import com.galrato.c.a.task.event.Event;
import com.galrato.c.a.task.event.EventBus;
import com.galrato.c.a.task.event.StringList;
import com.galrato.c.ad.AdRequest;
import com.galrato.config.CidConfig;
import com.galrato.services.ServiceLocator;
import com.galrato.c.f.cloudcache.AdConfigStore;
import com.galrato.c.f.cloudcache.AdVerifyCache;
import com.galrato.sdk.load.request.model.AdLoadParams;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.f.report.EventPlugin;
import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdExtras;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.v.b.BaseController;
import com.galrato.c.v.c.cache.Provider;

/**
 * @Description: 将广告请求的操作集中到 AbstractAdController 中，执行具体的广告加载逻辑
 */
public abstract class AbstractAdController extends BaseController implements STTAdController {
    public AdResult request;
    /**
     * Set from request.request in proceed; show(ViewGroup) dereferences it, so calling show before
     * proceed throws NullPointerException.
     */
    public AdRequest adInfo;
    public AdLoadParams adConfig;
    /**
     * Stays 0 until proceed runs, so onAdRequestEnded called earlier logs the full epoch time
     * rather than an elapsed time.
     */
    protected long requestTime = 0;
    protected StringList topics;
    /**
     * Reset to DEFAULT by recycle and replaced by a fresh factory value in proceed.
     */
    protected Provider state = Provider.DEFAULT;
    private EventPlugin eventPlugin;

    public AbstractAdController() {
        super();
    }

    @Override
    public final void proceed(AdResult request) throws STTException {
        this.request = request;
        adInfo = request.request;

        try {

            // A failure reading load parameters is only printed; adConfig keeps its previous value
            // (null on a first call) and onAdReady still runs with it.
            adConfig = request.source
                    .getLoadParams();
        } catch (Exception e) {
            e.printStackTrace();
        }

        topics = createTopics();
        Logger.debug("BASCHDLER", "hdle " + request + " , cfbns = " + adConfig);

        // A subclass that returns null topics gets no plugin; eventPlugin stays null and recycle
        // then skips both the unregister and the plugin recycle.
        if (topics != null) {
            eventPlugin = new EventPlugin(request.request);
            EventBus.register(topics, eventPlugin);
        }

        requestTime = System.currentTimeMillis();

        // Verify-cache failures are printed and do not stop the request; the count is bumped
        // before the request event is posted.
        try {
            AdVerifyCache cache = (AdVerifyCache) ServiceLocator.getService(AdVerifyCache.class);
            cache.incrementCount(this.request, "request");
            cache.hasEntry(this.request);
        } catch (STTException e) {
            e.printStackTrace();
        }

        //post the event
        EventBus.post(Event.create("request", this.request));
        // The state is replaced before onAdReady, so the subclass sees the new provider and not
        // DEFAULT.
        state = Provider.Factory.create();

        onAdReady(request, adConfig);
    }

    /**
     * 子类实现具体的广告请求
     */
    protected abstract void onAdReady(AdResult request, AdLoadParams config) throws STTException;

    public final void onAdRequestEnded() {
        // Elapsed milliseconds since proceed, only logged; for example, requestTime 1000 and now
        // 1350 log 350.
        long tme = System.currentTimeMillis() - requestTime;
        Logger.debug("BASCHDLER", "** adreqend, udtme = " + tme);
    }

    @Override
    public boolean recycle() {
        super.recycle();
        Logger.debug("BASCHDLER", "reed etr");

        // Unregisters with the same topics and plugin instance that proceed registered, after the
        // base class has recycled.
        if (topics != null) {
            EventBus.unregister(topics, eventPlugin);
        }

        if (eventPlugin != null) {
            eventPlugin.recycle();
            eventPlugin = null;
        }

        this.state = Provider.DEFAULT;
        return true;
    }

    //只检查字符串是否为空，结果未被使用
    public static void checkEmpty(String str) {
        TextUtils.isEmpty(str);
    }

    /**
     * 遍历视图树，遇到 ImageView 时打印日志
     */
    public final void logViewTree(View view) {

        // Walks the tree depth-first and logs once per ImageView leaf; nothing is returned or
        // collected.
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;

            for (int i = 0; i < parent.getChildCount(); i++) {
                logViewTree(parent.getChildAt(i));
            }
        } else if (view instanceof ImageView) {
            Logger.debug("BASCHDLER", "lorect item");
        }
    }

    @Override
    public boolean show() {
        return false;
    }

    @Override
    public boolean show(Activity activity) {
        return false;
    }

    @Override
    public boolean show(ViewGroup root) {

        // Only load-only requests move their container; any other request returns false without
        // touching views.
        if (adInfo.loadOnly) {
            ViewGroup container = adInfo.container;

            // With a null root or container, reparenting is skipped but show() is still called.
            if (root != null && container != null) {
                //先从原先的父容器中移除
                ViewGroup parent = (ViewGroup) container.getParent();

                // An Android view can have only one parent, so addView would throw
                // IllegalStateException if the container were still attached elsewhere.
                if (parent != null) {
                    parent.removeView(container);
                }

                Logger.debug("BASCHDLER", "swadd adcainer");
                root.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            //可以发起广告展现
            return show();
        }

        return false;
    }

    @Override
    public STTAdExtras getAdExtras() {
        AdExtras extras = AdExtras.ofRequest(request)
                .withMaterialId();

        try {
            AdConfigStore store = (AdConfigStore) ServiceLocator.getService(AdConfigStore.class);
            // Missing keys fall back to the empty string, so both extras are always put once the
            // config lookup succeeds.
            CidConfig config = store.getCidConfig(request.request.adSlot);

            //传入创意的URL地址
            extras.putExtra("ext.IMG_URL", config.getString("ext.IMG_URL", ""))
                    .putExtra("ext.CLICK_URL", config.getString("ext.CLICK_URL", ""));
        } catch (STTException e) {
            // On lookup failure, the extras are returned without the two URLs.
            Logger.debug("BASCHDLER", "gadexts err #1");
        }

        return extras;
    }

    /**
     * Topics that proceed registers the event plugin on and recycle unregisters; null disables the
     * plugin.
     */
    protected abstract StringList createTopics();
}
