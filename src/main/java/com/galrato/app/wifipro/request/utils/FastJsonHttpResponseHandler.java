/*
 * Turns an HTTP response body into an object of the caller-given type through fastjson. When the
 * handler is built with decryption on, it first AES-decrypts the body with a key read from app
 * metadata when the class loads.
 */
package com.galrato.app.wifipro.request.utils;

import android.text.TextUtils;

import com.galrato.app.wifipro.request.manager.LaiMiManager;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

/**
 * 整合fastjson实现HttpResponseHandler
 */
public abstract class FastJsonHttpResponseHandler<T> extends BaseJsonHttpResponseHandler<T> {

    // 接口加密的密钥，取自清单的 WZ_AES_KEY
    private static final String AES_KEY = LaiMiManager.getInstance().getAppMetaValue("WZ_AES_KEY");

    private Class<T> responseDataClass;
    private boolean isNeedDecrypt = false;

    public FastJsonHttpResponseHandler(Class<T> responseDataClass, boolean isNeedDecrypt) {
        super();
        this.responseDataClass = responseDataClass;
        this.isNeedDecrypt = isNeedDecrypt;
    }

    @Override
    protected T parseResponse(String response, boolean isFailure) throws Throwable {

        if (isFailure || TextUtils.isEmpty(response)) {
            // 请求失败或返回为空
            return null;
        }

        T res = null;
        // Any exception from decryption or parsing is printed and swallowed, so the caller gets
        // null, just as for a failed or empty response.
        try {
            String data = isNeedDecrypt ? AESUtil.aesDecrypt(response, AES_KEY) : response;
            res = FastJsonUtil.fromJson(data, this.responseDataClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
