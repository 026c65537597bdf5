/*
 * Binds a native ad with its click view always included in the view list passed to the wrapped ad.
 * The five-argument bindView is routed into the six-argument one, which builds a fresh list with
 * the click view first and then forwards it. Null click views and recycled ads are rejected before
 * the wrapped ad is called.
 */
package com.galrato.c.v.b.adcontrol;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galrato.c.common.log.Logger;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.interfaces.feedlist.STTNativeAdData;
import com.galrato.c.interfaces.feedlist.STTNativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定视图前，把点击视图加入可点击视图列表后再交给被代理的广告对象
 */
public final class NativeAdInterceptor extends NativeAdDelegate {

    private AdResult request;

    public NativeAdInterceptor(AdResult request, STTNativeAdData adData) {
        super(adData);
        this.request = request;
    }

    @Override
    public final View bindView(View view, ViewGroup.LayoutParams vlps, FrameLayout.LayoutParams flps, List<View> invisible, STTNativeAdListener listener) {
        // Routes through the six-argument overload with a null container view, so both overloads
        // get the same list handling.
        return bindView(view, vlps, flps, invisible, null, listener);
    }

    @Override
    public final View bindView(View v, ViewGroup.LayoutParams vlps, FrameLayout.LayoutParams flps, List<View> invisible, View cv, STTNativeAdListener adl) {
        Logger.debug("STTNIVEADAINCEPTOR", "bdv#2 enter");

        // A null click view or a recycled ad returns null without calling the wrapped ad.
        if (v == null) {
            return null;
        }

        if (isRecycled()) {
            Logger.debug("STTNIVEADAINCEPTOR", "bdv etr, adrespnull");
            return null;
        }


        List clickViews = new ArrayList();

        if (invisible != null) {
            //点击视图不在列表中时先加入
            switch (invisible.indexOf(v)) {
                case -1:
                    Logger.debug("STTNIVEADAINCEPTOR", "bdv etr, adcicableiew");
                    clickViews.add(v);
            }

            Logger.debug("STTNIVEADAINCEPTOR", "bdv etr, v = " + v + " , adcicableiewsize = " + invisible.size());
            clickViews.addAll(invisible);
        } else {
            clickViews.add(v);
        }

        // A new list is built, so the caller's list is never modified.
        invisible = clickViews;
        return super.bindView(v, vlps, flps, invisible, cv, adl);
    }
}
