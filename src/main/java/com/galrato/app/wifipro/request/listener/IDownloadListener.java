package com.galrato.app.wifipro.request.listener;

public interface IDownloadListener {
    void onSuccess(String url, String path);

    void onFailed(int errCode, String errMsg);

    void onProgress(long curLength, long totalLength);
}
