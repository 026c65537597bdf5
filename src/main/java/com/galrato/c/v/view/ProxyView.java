package com.galrato.c.v.view;

/**
 * 插屏展示后的视图参数; 不是 View, 不接触任何触摸事件.
 */
public final class ProxyView {

    public final ViewState state;

    public ProxyView(ViewState state) {
        this.state = state;
    }

    public static final class ViewState {

        public final int[] values;

        private ViewState(int[] values) {
            this.values = values;
        }

        public static ViewState create(int[] values) {
            return new ViewState(values);
        }
    }
}
