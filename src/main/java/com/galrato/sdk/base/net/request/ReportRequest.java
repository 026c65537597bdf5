package com.galrato.sdk.base.net.request;

import com.galrato.c.base.net.NetResult;

/**
 * GET 上报地址 (曝光/点击监测链接).
 */
public final class ReportRequest extends VerifyRequestTask {

    public ReportRequest(String url, NetResult.SuccessListener<String> listener, NetResult.FailureListener errorListener, byte unused) {
        super(url, null, listener, errorListener, unused);
    }
}
