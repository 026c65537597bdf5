/*
 * Holds what is needed to bind a native feed ad to the host's views: the main view, layout params
 * for the ad and its logo, the clickable and close views, extra string params and a listener.
 * Instances come from Builder.build. It copies the builder's fields and merges its params into a
 * fresh map, and on request it clears the container tag on the view and records that id in params.
 * Getters return the stored references themselves, so callers can still change the list and the
 * map.
 */
package com.galrato.c.interfaces.feedlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绑定参数
 */
public final class BindParameter {

    /**
     * 广告的视图
     */
    private View view;
    /**
     * 控制广告视图的LayoutParams
     */
    private ViewGroup.LayoutParams adViewLayoutParams;
    /**
     * 控制广告logo图的LayoutParams
     */
    private FrameLayout.LayoutParams adlogoLayoutParams;
    /**
     * 点击区域
     */
    private List<View> clickableViews;
    /**
     * 关闭广告视图
     */
    private View close;
    /**
     * SDK 绑定参数
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * 广告监听器
     */
    private STTNativeAdListener nativeAdListener;

    /**
     * Records that the builder asked for the root view's container tag to be cleared. It is true
     * even when no view was given, in which case both the tag clearing and the param entry were
     * skipped.
     */
    private boolean supperRootViewTag;

    public final boolean isSupperRootViewTag() {
        return supperRootViewTag;
    }

    public final View getClose() {
        return close;
    }

    public final FrameLayout.LayoutParams getAdlogoLayoutParams() {
        return adlogoLayoutParams;
    }

    public final ViewGroup.LayoutParams getAdViewLayoutParams() {
        return adViewLayoutParams;
    }

    public final STTNativeAdListener getNativeAdListener() {
        return nativeAdListener;
    }

    /**
     * Returns the internal map itself, so a caller's changes are seen by later readers of this
     * BindParameter.
     */
    public final Map<String, String> getParams() {
        return params;
    }

    /**
     * The same list instance passed to Builder.setClickableViews, not a copy, and it may be null.
     */
    public final List<View> getClickableViews() {
        return clickableViews;
    }

    public final View getView() {
        return view;
    }

    /**
     * Setters return the builder for chaining. build may be called more than once, and each call
     * creates a new BindParameter and repeats the side effect on the view.
     */
    public static class Builder {

        /**
         * 广告的视图
         */
        private View view;

        /**
         * 控制广告logo图的LayoutParams
         */
        private FrameLayout.LayoutParams adlogoLayoutParams;

        /**
         * 控制广告视图的LayoutParams
         */
        private ViewGroup.LayoutParams adViewLayoutParams;

        /**
         * 点击区域
         */
        private List<View> clickableViews;

        /**
         * 关闭广告视图
         */
        private View close;

        /**
         * SDK 绑定参数
         */
        private Map<String, String> params = new HashMap<>();

        /**
         * 广告监听器
         */
        private STTNativeAdListener nativeAdListener;

        private boolean supperRootViewTag;


        /**
         * 设置用于展示广告信息的视图
         * @param view 用于展示广告信息的主视图
         * @return Builder
         */
        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * 设置广告视图的LayoutParams
         *
         * @param adViewLayoutParams 广告主要内容的布局
         * @return Builder
         */
        public Builder setAdViewLayoutParams(ViewGroup.LayoutParams adViewLayoutParams) {
            this.adViewLayoutParams = adViewLayoutParams;
            return this;
        }

        /**
         * 设置广告logo图的LayoutParams
         *
         * @param adlogoLayoutParams 广告logo图的布局
         * @return Builder
         */
        public Builder setAdlogoLayoutParams(FrameLayout.LayoutParams adlogoLayoutParams) {
            this.adlogoLayoutParams = adlogoLayoutParams;
            return this;
        }

        /**
         * 设置广告点击区域
         *
         * @param clickableViews 广告点击区域View集合
         * @return Builder
         */
        public Builder setClickableViews(List<View> clickableViews) {
            this.clickableViews = clickableViews;
            return this;
        }

        /**
         * 设置关闭视图
         *
         * @param close 关闭广告视图
         * @return Builder
         */
        public Builder setCloseView(View close) {
            this.close = close;
            return this;
        }

        /**
         * 设置信息流监听回调
         * <p>
         * {@link STTNativeAdListener}
         *
         * @param nativeAdListener 广告监听
         * @return Builder
         */
        public Builder setNativeAdListener(STTNativeAdListener nativeAdListener) {
            this.nativeAdListener = nativeAdListener;
            return this;
        }

        /**
         * 设置绑定参数，为 null 时忽略
         *
         * @param params SDK中params的参数
         * @return Builder
         */
        public Builder setParams(Map<String, String> params) {
            // Entries are merged, not replaced: calling with {a=1} and then {a=2, b=3} leaves a=2,
            // b=3.
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        /**
         * 构建时把根视图上 {@value STTNativeAdData#VALUE_ID_ADCONTAINER} 对应的Tag置空，并在参数中记录该id
         *
         * @return Builder
         */
        public Builder supperRootViewTag() {
            // Only sets a flag. The tag is cleared later inside build, and only if a view has been
            // set by then.
            this.supperRootViewTag = true;
            return this;
        }

        public BindParameter build() {
            BindParameter parameter = new BindParameter();
            parameter.view = view;
            parameter.adlogoLayoutParams = adlogoLayoutParams;
            parameter.adViewLayoutParams = adViewLayoutParams;
            parameter.close = close;
            // Params are copied before the container entry is added, so a caller-supplied
            // sdk.interface.CLIENT_ID_ADCONTAINER value is overwritten by the id string.
            if (this.params != null) parameter.params.putAll(this.params);
            parameter.clickableViews = clickableViews;
            parameter.nativeAdListener = nativeAdListener;
            if (supperRootViewTag) {
                if (view != null) {
                    // Changes the caller's view at build time, removing whatever object was stored
                    // under this key.
                    view.setTag(STTNativeAdData.VALUE_ID_ADCONTAINER, null);
                    parameter.params.put("sdk.interface.CLIENT_ID_ADCONTAINER", String.valueOf(STTNativeAdData.VALUE_ID_ADCONTAINER));
                }
            }
            parameter.supperRootViewTag = supperRootViewTag;
            return parameter;
        }
    }
}
