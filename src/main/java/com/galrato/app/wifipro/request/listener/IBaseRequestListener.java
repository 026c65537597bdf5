package com.galrato.app.wifipro.request.listener;

public interface IBaseRequestListener<T> {
    void onSuccess(T t);

    void onFailed(int code, String msg);
}
