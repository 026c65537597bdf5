package com.galrato.c.base.net.error;

import com.galrato.c.common.log.Logger;

/**
 * 网络请求错误. errorCode 为 HTTP 状态码, 没有响应时为 -1.
 */
public class NetError extends Exception {

    private final int errorCode;
    public final Throwable throwable;

    public NetError(int errorCode, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.errorCode = errorCode;
        this.throwable = throwable;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final String getDetailMessage() {
        return getMessage();
    }

    public final String getDetail() {
        return "errorCode = " + errorCode + " , msg = " + getMessage();
    }

    public final void logDetail() {
        Logger.debug("NETERR", getDetail());
    }

    public final void report() {
        Logger.error("NETERR", getDetail(), throwable);
    }
}
