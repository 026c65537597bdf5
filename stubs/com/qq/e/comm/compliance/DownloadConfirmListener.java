// 优量汇(GDT) SDK com.qq.e.comm.compliance.DownloadConfirmListener 的替身：应用下载广告被点击时，先请宿主确认下载
package com.qq.e.comm.compliance;

public interface DownloadConfirmListener {
    void onDownloadConfirm(DownloadConfirmCallBack callBack);
}
