package com.galrato.services;

import android.content.Context;

import com.galrato.c.ad.AdSdk;
import com.galrato.cache.CacheStore;
import com.galrato.c.common.log.Logger;

public abstract class BaseAdController implements BaseVerifyService{

    Class<? extends BaseVerifyService> serviceClass;
    protected CacheStore store = null;
    protected Context context;

    public BaseAdController(Class<? extends BaseVerifyService> target){
        this.serviceClass = target;
        // The store is named after the target's fully qualified class name.
        store = CacheStore.create(AdSdk.getAppContext(), target.getName());
    }

    @Override
    public void initialize(Context context) {
        log(serviceClass,"iit etr");
    }

    public final void setContext(Context context){this.context = context;}

    /**
     * Uses the class's simple name as the log tag.
     */
    public static void log(Class cls, String msg){
        Logger.d(cls.getSimpleName(), msg);
    }

}
