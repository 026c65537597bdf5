/*
 * Adapts a DownloadConfirmCallBack from the com.qq.e.comm.compliance package to
 * STTDownloadConfirmCallback by forwarding onConfirm and onCancel to it.
 */
package com.galrato.c.interfaces.dl;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;

public class STTDownloadConfirmCallbackImpl implements STTDownloadConfirmCallback {
    private DownloadConfirmCallBack gdtDownloadConfirmCallback;

    public STTDownloadConfirmCallbackImpl(DownloadConfirmCallBack gdtDownloadConfirmCallback) {
        this.gdtDownloadConfirmCallback = gdtDownloadConfirmCallback;
    }

    @Override
    public void onConfirm() {
        // A null wrapped callback makes both methods do nothing instead of throwing.
        if (gdtDownloadConfirmCallback != null) {
            gdtDownloadConfirmCallback.onConfirm();
        }
    }

    @Override
    public void onCancel() {
        if (gdtDownloadConfirmCallback != null) {
            gdtDownloadConfirmCallback.onCancel();
        }
    }
}
