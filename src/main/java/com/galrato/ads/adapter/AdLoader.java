/*
 * Drives one ad request from dispatch to display. requestAd checks the request and queues a
 * RequestTask, which reuses a cached result for synchronous requests or asks AdConfigStore to load
 * one; a separate CidReporter passes the same request to AdDisplayController on the serial pool.
 * Each result reaches onResponse, where AdVerifyCache can intercept it; an intercepted result may
 * be reported and retried, and any other result goes to loadAd. loadAd installs a new request
 * chain and strategy, registers this loader on EventBus and hands off to the subclass's loadSource
 * on the main thread. Failures go through reportError to the subclass's onError, and handleEvent
 * screens click and exposure events before onEvent sees them.
 */
package com.galrato.ads.adapter;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.ad.AdType;
import com.galrato.c.factory.AdComponent;
import com.galrato.c.factory.AdHandleState;
import com.galrato.c.factory.AdRequestChain;
import com.galrato.c.common.log.Logger;
import com.galrato.c.core.common.RequestCallback;
import com.galrato.c.a.task.ThreadPools;
import com.galrato.c.a.task.event.Event;
import com.galrato.c.a.task.event.EventBus;
import com.galrato.c.a.task.event.StringList;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTAdListener;
import com.galrato.c.interfaces.STTBaseListener;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.interfaces.exception.STTExceptionHandler;
import com.galrato.services.AdErrorFactory;
import com.galrato.services.ServiceLocator;
import com.galrato.c.f.cloudcache.AdConfigStore;
import com.galrato.c.f.cloudcache.AdDisplayController;
import com.galrato.c.f.cloudcache.AdDisplayPolicy;
import com.galrato.c.f.cloudcache.AdVerifyCache;
import com.galrato.c.services.cloudcache.model.AdErrorCode;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.f.e.event.ReportEvent;
import com.galrato.util.AdCacheHelper;

import java.lang.ref.WeakReference;

/**
 * The volatile fields source, strategy and listener are written by requestAd and loadAd, and
 * recycle resets them; subclasses implement onError, onEvent, loadSource and createStrategy.
 */
public abstract class AdLoader extends AdComponent {


    /**
     * Delivers its outcome to the listener it was built with, not the loader's listener field.
     */
    final class RequestTask implements Runnable{

        private AdRequest request;
        private STTAdListener stAdLis;

        public RequestTask(AdRequest req , STTAdListener lis){
            request = req;
            stAdLis = lis;
        }

        @Override
        public final void run() {
            // An empty adSlot ends the request before any cache or network lookup and reports
            // error code -1.
            if (request.adSlot.isEmpty()) {
                Logger.info("BASDISTAG" , "ADREQ CID EPY");
                AdLoader.this.notifyError(request , new STTAdError(-1 , "cid epy") , stAdLis);
                return;
            }
            // A synchronous request first tries AdResult.fromResponse; a null result falls through
            // to the AdConfigStore load below.
            if (AdCacheHelper.isSyncRequest(request)) {
                Logger.debug("BASDISTAG" , "astreq");
                AdResult resp = AdResult.fromResponse(request);
                if (resp != null) {
                    AdLoader.this.onResponse(resp, stAdLis);
                    return;
                }
            }
            Logger.info("BASDISTAG", "ADREQ-SP1");
            AdConfigStore call = ServiceLocator.getServiceUnchecked(AdConfigStore.class);
            // Both callbacks call super first and return its value, so the base callback still
            // decides the return; on failure the store's code and message become the STTAdError.
            call.loadAd(request, new RequestCallback<AdResult, String>() {
                @Override
                public final boolean onSuccess(RequestCallback.RequestSuccess<AdResult> succ) {
                    boolean inter = super.onSuccess(succ);
                    Logger.info("BASDISTAG", "ADREQ-SP2");
                    succ.getData();
                    String sdkcid = request.adSlot;
                    AdResult adreq = succ.getData();
                    AdLoader.this.onResponse(adreq , stAdLis);
                    return inter;
                }

                @Override
                public final boolean onFailure(RequestCallback.RequestFailure<String> fail) {
                    Logger.info("BASDISTAG", "ADREQ-SP3-msg = %s" , fail.getMessage());
                    Logger.warn("BASDISTAG" , "ADREQTK ERR ETR , DTA = %s ,CID = %s" , fail.getData() , request.adSlot);
                    boolean inter = super.onFailure(fail);
                    AdLoader.this.notifyError(request , new STTAdError(fail.code , fail.getMessage()) , stAdLis);
                    return inter;
                }
            });
        }
    }


    /**
     * The task runs on the general pool but immediately re-posts to the serial pool, so loadAdView
     * calls run one after another. Exceptions are printed and swallowed, so a failing display
     * controller never reaches the request's listener.
     */
    final class CidReporter implements Runnable {


        AdRequest request;


        public CidReporter(AdRequest req) {
            request = req;
        }


        @Override
        public final void run() {
            ThreadPools.executeSerial(new Runnable() {
                @Override
                public final void run() {
                    AdDisplayController call = ServiceLocator.getServiceUnchecked(AdDisplayController.class);
                    try {
                        call.loadAdView(request);
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * source is replaced with AdRequestChain.DEFAULT_HANDLER on recycle, never null, and strategy
     * is the event list this loader is registered under on EventBus.
     */
    protected volatile AdRequestChain source;
    protected volatile StringList strategy;
    protected volatile STTAdListener listener;


    public AdLoader(AdRequest adreq) {
        super(adreq);
    }


    public AdLoader(AdRequest adreq , STTAdListener stAdLis) {
        super(adreq);
        listener = stAdLis;
    }


    /**
     * Returns as soon as work is queued; the ad or error arrives later through stAdLis. A recycled
     * request gets error 20002 and false, and nothing is queued.
     */
    public final boolean requestAd(STTAdListener stAdLis) {
        Logger.info("BASDISTAG" , "DISREQ-SP1");
        AdRequest adreq = adRequest;
        boolean recycled;
        if (adreq.isRecycled()) {
            notifyError(adreq , new STTAdError(20002, "请求无效,资源已被释放") , stAdLis);
            recycled = true;
        } else {
            recycled = false;
        }
        if (recycled) {
            Logger.warn("BASDISTAG" , "inter adreq");
            return false;
        }
        // Set before the tasks are queued because the interception path in onResponse reads this
        // field rather than its parameter.
        listener = stAdLis;
        ThreadPools.execute(new RequestTask(adRequest , stAdLis));
        ThreadPools.execute(new CidReporter(adRequest));
        AdCacheHelper.track(adRequest , "req_sck");
        Logger.info("BASDISTAG" , "DISREQ-SP2");
        return true;
    }


    /**
     * True only when the request's strategy is not EMPTY and its shouldRetry accepts this result;
     * callers then skip their own error handling.
     */
    static boolean tryRetry(AdResult req) {
        AdHandleState callback = req.request.getStrategy();
        if (callback != AdHandleState.EMPTY) {
            if (callback.shouldRetry(req)) {
                Logger.debug("BASDISTAG", "onhdle rty suces");
                return true;
            }
        }
        return false;
    }


    @Override
    public final int getPriority() {
        return 0;
    }


    @Override
    public final boolean handleEvent(String name , AdResult req , Object data , Event event) {
        if ("error".equals(name)) {
            if (tryRetry(req)) {
                return true;
            }
        }
        try {
            // Clicks on non-splash ads are dropped when "cc" is 0 or the frame check fails
            if ("click".equals(name)) {
                // A click with a null result or request skips these checks and goes straight to
                // onEvent.
                if (req != null){
                    if (req.request != null){
                        AdType type = req.request.adType;
                        if (AdType.SPLASH != type){
                            // "cc" defaults to 1 when absent, so only an explicit 0 drops the
                            // click; for example cc=0 on a non-splash ad returns true without
                            // reaching onEvent.
                            int nsco = event.getInt("cc" , 1);
                            boolean frameError = AdDisplayPolicy.hasFrameError(req);
                            Logger.warn("BASDISTAG" , "C2C = %s,FR = %s" , nsco,frameError);
                            if (nsco == 0){
                                return true;
                            }
                            if (frameError) {
                                return true;
                            }
                        }
                    }
                }
            }
            // Unlike the click check, the exposure check applies to every ad type, splash
            // included.
            if ("exposure".equals(name)) {
                boolean frameError = AdDisplayPolicy.hasFrameError(req);
                Logger.warn("BASDISTAG" , "FR = %s" , frameError);
                if (frameError) {
                    return true;
                }
            }
            return onEvent(name, req, data);
        }catch (Exception exc){
            exc.printStackTrace();
            STTExceptionHandler.handleException(6, exc);
        }
        return false;
    }


    /**
     * Unregisters before clearing strategy so EventBus no longer holds this loader; a non-null
     * listener becomes STTAdListener.EMPTY. Always returns true.
     */
    @Override
    public boolean recycle() {
        super.recycle();
        if (strategy != null) {
            EventBus.unregister(strategy, this);
            strategy = null;
        }
        if (source != null) {
            source.recycle();
            source = AdRequestChain.DEFAULT_HANDLER;
        }
        if (listener != null) {
            listener = STTAdListener.EMPTY;
        }
        return true;
    }


    protected abstract void onError(STTAdError stAdErr , STTAdListener stAdLis);


    /**
     * Builds a new chain on every call and recycles the previous one only when it is a different
     * object. The strategy is also created again and registered each time.
     */
    public void loadAd(final AdResult req, final STTAdListener stAdLis) throws STTException {
        AdConfigStore call = ServiceLocator.getServiceUnchecked(AdConfigStore.class);
        final AdRequestChain adHdler = call.createChain(req);
        // The back-reference to this loader is set even when the request is recycled.
        req.request.loader = AdLoader.this;
        if (source != null && source != adHdler) {
            source.recycle();
        }
        strategy = createStrategy();
        source = adHdler;
        Logger.info("BASDISTAG" , "ADHLER(%s)" , adHdler != null);
        if (strategy != null) {
            EventBus.register(strategy, this);
        }
        if (!req.request.isRecycled()) {
            // Held weakly so the registry does not keep the result alive.
            AdRegistry.getInstance().adRefs.add(new WeakReference<>(req));
            Logger.info("BASDISTAG" , "DISONMTRD1987");
            // With the default isAsync this posts to the main thread, and loadFromSource posts
            // again, so loadSource runs two main-thread turns later; when isAsync is false it is
            // only posted once, by loadFromSource.
            if (isAsync()) {
                ThreadPools.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadFromSource(adHdler, req, stAdLis);
                        } catch (STTException wexc) {
                            wexc.printStackTrace();
                            AdLoader.this.notifyError(req.request , new STTAdError(wexc.getCode() , wexc.getMessage()) , stAdLis);
                        }
                    }
                });
            } else {
                loadFromSource(adHdler, req, stAdLis);
            }
        } else {
            // A recycled request still gets the chain and strategy installed above, but loading is
            // replaced by error 20002.
            AdLoader.this.notifyError(req.request  , new STTAdError(20002, "请求无效,资源已被释放") , stAdLis);
        }
    }


    /**
     * The listener parameter hides the field: the interception path uses the field, while the
     * normal path passes the parameter on to loadAd.
     */
    public final void onResponse(final AdResult req, final STTAdListener listener) {
        Logger.debug("BASDISTAG" , "DISSUCERESP ETR");
        try {
            boolean incept = false;
            AdVerifyCache call = ServiceLocator.getServiceUnchecked(AdVerifyCache.class);
            // Anything other than NONE intercepts, including a null code, which gives rsn -9
            // below.
            final AdErrorCode errCode = call.check(req);
            // An intercepted response is reported as an error instead of being loaded
            if (errCode != AdErrorCode.NONE) {
                incept = true;
                Logger.debug("BASDISTAG" , "ierceptresp etr");
                call.record(req , errCode);
                final STTAdListener stAdLis = AdLoader.this.listener;
                ThreadPools.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Listeners that are not STTBaseListener get no report, retry or callback
                        // on interception.
                        if (stAdLis instanceof STTBaseListener) {
                            STTAdError stAdErr = AdErrorFactory.getInstance().getError(-2);
                            int rsn = -9;
                            if (errCode != null) {
                                rsn = errCode.code;
                            }
                            boolean needReport = true;
                            // These three codes skip the report but still end in onAdError unless
                            // a retry starts.
                            if (AdErrorCode.SUPPRESSED == errCode ||
                                    AdErrorCode.SKIPPED == errCode ||
                                    AdErrorCode.IGNORED == errCode) {
                                needReport = false;
                            }
                            if (req != null) {
                                if (needReport) {
                                    ReportEvent.createForAdError(stAdErr, "error" , req)
                                            .appendInt("aty", req.request.adType.id)
                                            .appendInt("rsn", rsn)
                                            .report();
                                }
                                // When a retry is accepted the listener is not told about this
                                // error.
                                if (!AdLoader.tryRetry(req)){
                                    ((STTBaseListener) stAdLis).onAdError(stAdErr);
                                    return;
                                }
                            } else {
                                if (needReport) {
                                    ReportEvent.create(stAdErr, "error")
                                            .appendInt("rsn", rsn)
                                            .report();
                                }
                            }
                        }
                    }
                });
            }
            if (incept) {
                Logger.info("BASDISTAG" , "INCEPTED RESP");
                return;
            }
            AdLoader.this.loadAd(req, listener);
        }catch (Exception exc){
            exc.printStackTrace();
            if (exc instanceof STTException){
                STTException wexc = (STTException)exc;
                STTAdError stAdErr = new STTAdError(wexc.getCode() , exc.getMessage());
                AdLoader.this.reportError(req.request  , stAdErr , listener , req);
            }else{
                STTAdError stAdErr = new STTAdError(-10000 , exc.getMessage());
                AdLoader.this.reportError(req.request  , stAdErr , listener , req);
            }
        }
    }


    /**
     * Posts to the main thread; the report uses req when given, otherwise a result wrapped from
     * adreq with AdResult.of, and it is always sent before onError runs.
     */
    private void reportError(final AdRequest adreq , final STTAdError stAdErr , final STTAdListener stAdLis , final AdResult req){
        ThreadPools.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ReportEvent.createForAdError(stAdErr , "error" , req == null ? AdResult.of(adreq) : req).report();
                onError(stAdErr , stAdLis);
            }
        });
    }


    /**
     * Used for failures before any result exists, so the report is built from the bare request.
     */
    final void notifyError(AdRequest adreq , final STTAdError stAdErr , final STTAdListener stAdLis){
        reportError(adreq , stAdErr , stAdLis , null);
    }


    /**
     * def must be non-null, otherwise STTException is thrown; a null or EMPTY stAdLis yields def.
     * The cast to T is unchecked, so a wrong type shows up as ClassCastException where the caller
     * assigns it.
     */
    protected static <T> T resolveListener(STTAdListener stAdLis , STTAdListener def) throws STTException {
        if (def == null){
            throw new STTException("gadlis deflt vlenull");
        }
        if (stAdLis == null){
            return (T)def;
        }
        if (stAdLis == STTAdListener.EMPTY){
            return (T)def;
        }
        return (T)stAdLis;
    }


    protected abstract boolean onEvent(String type , AdResult req , Object data);


    /**
     * Always posts to the main thread; an STTException from loadSource becomes an error with the
     * same code and message for stAdLis.
     */
    final void loadFromSource(final AdRequestChain adHdler , final AdResult req , final STTAdListener stAdLis) throws STTException {
        ThreadPools.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadSource(adHdler , req , stAdLis);
                } catch (STTException wexc) {
                    wexc.printStackTrace();
                    AdLoader.this.notifyError(req.request , new STTAdError(wexc.getCode() , wexc.getMessage()) , stAdLis);
                }
            }
        });
    }


    /**
     * Called on the main thread by loadFromSource; throwing STTException reports an error instead
     * of loading.
     */
    protected abstract void loadSource(AdRequestChain adHdler , AdResult cosAdReq , STTAdListener stAdLis) throws STTException;


    /**
     * Override to return false so loadAd calls loadFromSource directly and skips its own
     * main-thread post.
     */
    protected boolean isAsync() {
        return true;
    }


    /**
     * Called on each loadAd; returning null skips EventBus registration.
     */
    protected abstract StringList createStrategy();
}
