// 优量汇(GDT) SDK com.qq.e.comm.compliance.DownloadConfirmCallBack 的替身：下载确认回调
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
