/*
 * Supplies the view an ad is attached to. It prefers the view held by the base adapter and
 * otherwise derives one from the activity through the native library. The three constructors
 * differ only in what they hand the base class: the activity alone, an explicit decor view, or an
 * array of parent views set after construction.
 */
package com.galrato.c.v.b.adcontrol;

import android.app.Activity;
import android.view.View;

import com.galrato.c.ad.AdSdk;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.adview.core.AdDelivery;
import com.galrato.c.adview.core.BaseAdAdapter;
import com.galrato.c.v.c.overlay.ObjectBox;

/**
 * @Description: 继承默认的行为，然后默认获取 Activity 绑定的上下文所在的视图
 */
public final class ActivityAdView extends BaseAdAdapter {

    public ActivityAdView(final Activity activity, AdDelivery delivery, AdResult request) {
        super(request, delivery, activity);
    }

    public ActivityAdView(Activity act, AdDelivery delegate, AdResult params, View decor) {
        super(params, act, null, decor, delegate);
    }

    public ActivityAdView(Activity act, AdDelivery delegate, AdResult params, View[] parents) {
        super(params, act, null, null, delegate);
        setViews(parents);
    }

    @Override
    public final View getView() {
        // A view already known to the base adapter always takes precedence over the activity
        // lookup.
        View vw = super.getView();

        if (vw != null) {
            return vw;
        }

        //从 Activity 获取视图
        try {
            // An empty box and a null host view are both thrown as STTException only to be
            // printed, so getView returns null in either case.
            ObjectBox box = ObjectBox.of(getActivity());

            if (box.value == null) {
                throw new STTException("act-0 epmt1");
            }

            View hostView = AdSdk.getNativeLib().getLayoutInflater(box.value);

            if (hostView == null) {
                throw new STTException("act-0 epmt2");
            }

            return hostView;
        } catch (STTException e) {
            e.printStackTrace();
        }

        return null;
    }
}
