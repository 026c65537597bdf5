package com.galrato.c.base.net;

import com.galrato.c.base.net.error.NetError;

/**
 * 一次请求的解析结果 (成功的数据或错误), 以及回调到主线程的监听.
 */
public final class NetResult<T> {

    public final T result;
    public final NetError error;

    private NetResult(T result, NetError error) {
        this.result = result;
        this.error = error;
    }

    public static <T> NetResult<T> success(T result) {
        return new NetResult<T>(result, null);
    }

    public static <T> NetResult<T> error(NetError error) {
        return new NetResult<T>(null, error);
    }

    public interface SuccessListener<T> {
        void onResponse(T response);
    }

    public interface FailureListener {
        void onError(NetError error);
    }
}
