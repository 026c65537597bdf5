package com.galrato.c.core.common;

import com.galrato.c.base.net.error.NetError;

/**
 * 请求结果回调. 子类按需覆盖 onSuccess/onFailure, 返回值表示是否已处理.
 */
public class RequestCallback<S, F> {

    public static final RequestCallback NONE = new RequestCallback();

    public boolean onSuccess(RequestSuccess<S> success) {
        return false;
    }

    public boolean onFailure(RequestFailure<F> failure) {
        return false;
    }

    /** 网络错误转成 RequestFailure, data 为请求时带的数据 */
    public boolean onError(NetError error, F data) {
        RequestFailure<F> failure = RequestFailure.create(error.getErrorCode(), error.getDetailMessage());
        failure.data = data;
        return onFailure(failure);
    }

    public static final class RequestSuccess<T> {
        T data;

        public static <T> RequestSuccess<T> create(T data) {
            RequestSuccess<T> success = new RequestSuccess<T>();
            success.data = data;
            return success;
        }

        /** 上报成功: data 为上报的事件 json */
        public static RequestSuccess<String> create(String requestId, String response, String json) {
            return create(json);
        }

        public T getData() {
            return data;
        }
    }

    public static final class RequestFailure<T> {
        public int code;
        String message;
        T data;

        public static <T> RequestFailure<T> create(int code, String message) {
            RequestFailure<T> failure = new RequestFailure<T>();
            failure.code = code;
            failure.message = message;
            return failure;
        }

        public String getMessage() {
            return message;
        }

        public T getData() {
            return data;
        }
    }
}
