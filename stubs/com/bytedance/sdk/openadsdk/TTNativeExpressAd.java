// 穿山甲(CSJ) SDK com.bytedance.sdk.openadsdk.TTNativeExpressAd 的替身：模板广告，视图是写着代码位的文字占位
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {

    // 落地页类广告
    private static final int INTERACTION_TYPE = 2;

    private final AdSlot adSlot;
    private final TextView expressView;
    private ExpressAdInteractionListener listener;
    private boolean shown;

    TTNativeExpressAd(Context context, AdSlot adSlot, int index) {
        this.adSlot = adSlot;
        expressView = new TextView(context);
        expressView.setText("广告 " + adSlot.codeId + "-" + (index + 1));
        // 只有用户点了广告视图才回调点击
        expressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, INTERACTION_TYPE);
                }
            }
        });
        TTAdNative.whenShown(expressView, new Runnable() {
            @Override
            public void run() {
                if (listener != null && !shown) {
                    shown = true;
                    listener.onAdShow(expressView, INTERACTION_TYPE);
                }
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        TTAdNative.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(expressView, adSlot.expressWidth, adSlot.expressHeight);
                }
            }
        });
    }

    public View getExpressAdView() {
        return expressView;
    }

    public void destroy() {
        listener = null;
    }

    // 插屏：把模板视图放进对话框显示，用户按返回键关闭时回调关闭
    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(expressView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            }
        });
        dialog.show();
    }

    // 插屏的监听：多一个关闭回调
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
