package com.galrato.sdk.base.net.request;

import com.galrato.c.base.net.HttpResponse;
import com.galrato.c.base.net.NetResult;

/**
 * 请求队列里的一个请求: 地址, 请求体 (为 null 时是 GET), 两个监听, 以及把响应解析成结果的方法.
 */
public abstract class NetRequest<T> {

    public final String url;
    public final byte[] body;
    public final NetResult.SuccessListener<T> listener;
    public final NetResult.FailureListener errorListener;

    protected NetRequest(String url, byte[] body, NetResult.SuccessListener<T> listener, NetResult.FailureListener errorListener) {
        this.url = url;
        this.body = body;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /** 在工作线程里调用 */
    public abstract NetResult<T> handleResponse(HttpResponse response);
}
