/*
 * Checked exception that may carry an integer error code and a NetError. Constructors given a code
 * set it, and the others leave it at -1. Only the NetError constructor sets the NetError, so
 * getNetError returns null otherwise.
 */
package com.galrato.c.interfaces.exception;

import com.galrato.c.base.net.error.NetError;

public final class STTException extends Exception{
    /**
     * STTException
     *
     * @param code       错误码
     * @param msg        错误信息
     * @param cause      引起异常的错误
     */
    public STTException(int code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = code;
    }


    /**
     * STTException
     *
     * @param code       错误码
     * @param msg        错误信息
     */
    public STTException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /**
     * STTException
     *
     * @param code       错误码
     * @param cause      引起异常的错误
     */
    public STTException(int code,Throwable cause) {
        super(cause);
        this.code = code;
    }

    /**
     * The -1 default remains for every constructor that takes no code, the NetError one included.
     */
    private int code = -1;

    public STTException(String detailMessage) {
        super(detailMessage);
    }

    public STTException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public STTException(Throwable throwable) {
        super(throwable);
    }

    private NetError netError;
    public STTException(NetError error) {
        // Message and cause are taken from the NetError's detail message and its throwable field.
        super(error.getDetailMessage(), error.throwable);
        netError = error;
    }

    public final NetError getNetError() {
        return netError;
    }

    public final int getCode() {
        return code;
    }

}
