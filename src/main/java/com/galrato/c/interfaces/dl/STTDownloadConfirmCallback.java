/*
 * Lets the host report the user's choice from a download-confirmation dialog.
 */
package com.galrato.c.interfaces.dl;

public interface STTDownloadConfirmCallback {
    /**
     * 用户点了确认后请调用此方法
     */
    void onConfirm();

    /**
     * 用户点了取消后请调用此方法
     */
    void onCancel();
}
