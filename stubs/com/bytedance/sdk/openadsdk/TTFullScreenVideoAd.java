// 穿山甲(CSJ) SDK com.bytedance.sdk.openadsdk.TTFullScreenVideoAd 的替身：全屏视频，"视频"是写着代码位的文字占位，时长为零
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

public class TTFullScreenVideoAd {

    private final AdSlot adSlot;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        play(activity, "全屏视频 " + adSlot.codeId, listener, false);
    }

    // 放进对话框显示：显示后回调展示，零时长的视频随即播完（rewarded: 激励视频，再验证奖励）；用户点了视图才回调点击，按返回键关闭时回调关闭
    static void play(Activity activity, String text, final FullScreenVideoAdInteractionListener listener, final boolean rewarded) {
        TextView videoView = new TextView(activity);
        videoView.setText(text);
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }
        });
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(videoView);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoComplete();
                    if (rewarded) {
                        ((TTRewardVideoAd.RewardAdInteractionListener) listener).onRewardVerify(true);
                    }
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        dialog.show();
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();
    }
}
