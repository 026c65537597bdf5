// 京东联盟(JD) SDK com.jd.ad.sdk.model.error.JadError 的替身：错误码和错误信息
package com.jd.ad.sdk.model.error;

public class JadError {

    private final int code;
    private final String message;

    public JadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
