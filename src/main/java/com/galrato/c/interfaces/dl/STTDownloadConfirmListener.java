/*
 * Callback through which an ad asks the host to confirm an app download. The host shows its own
 * dialog and later answers through the given STTDownloadConfirmCallback. EMPTY ignores the request
 * entirely, while DEFAULT approves it at once.
 */
package com.galrato.c.interfaces.dl;

import android.app.Activity;

import java.util.Map;

public interface STTDownloadConfirmListener  {
    /**
     * 下载类广告的下载确认回调，用户点击“继续下载”或者“取消”后，请调用 callback 对应的方法
     * @param activity         弹窗的宿主Activity
     * @param data             应用相关信息
     * @param callback 将此变量作为引用保存，在用户点击了“继续下载”或者”取消“后，调用其onConfirm或onCancel方法
     * @param param            附加参数
     */

    void onDownloadConfirm(Activity activity, STTAPKData data,
                                  STTDownloadConfirmCallback callback, Map param);

    /**
     * 空下载确认监听器，不做任何处理
     */
    STTDownloadConfirmListener EMPTY = new STTDownloadConfirmListener() {
        // Neither confirms nor cancels, so nothing is reported back through the callback.
        @Override
        public final void onDownloadConfirm(Activity activity, STTAPKData data, STTDownloadConfirmCallback callback, Map param) {}

        @Override
        public final String toString() {
            return "STTDownloadConfirmListenerEmpty";
        }
    };

    STTDownloadConfirmListener DEFAULT = new STTDownloadConfirmListener() {
        @Override
        public final void onDownloadConfirm(Activity activity, STTAPKData data, STTDownloadConfirmCallback callback, Map param) {
            // Confirms immediately without showing anything, so callback must be non-null here.
            callback.onConfirm();
        }
    };
}
