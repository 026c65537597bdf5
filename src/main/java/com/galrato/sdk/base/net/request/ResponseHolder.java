package com.galrato.sdk.base.net.request;

import com.galrato.c.base.net.NetResult;
import com.galrato.c.base.net.error.NetError;

import java.util.concurrent.CountDownLatch;

/**
 * 同步等待一个请求的结果. get() 只能在工作线程调用 (结果回调在主线程).
 */
public final class ResponseHolder implements NetResult.SuccessListener<String>, NetResult.FailureListener {

    public VerifyRequestTask task;
    private final CountDownLatch done = new CountDownLatch(1);
    private String response;
    private NetError error;

    public static ResponseHolder obtain() {
        return new ResponseHolder();
    }

    @Override
    public void onResponse(String response) {
        this.response = response;
        done.countDown();
    }

    @Override
    public void onError(NetError error) {
        this.error = error;
        done.countDown();
    }

    public String get() throws InterruptedException, NetError {
        done.await();
        if (error != null) {
            throw error;
        }
        return response;
    }
}
