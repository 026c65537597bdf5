package com.galrato.c.interfaces;

import android.util.Log;

import com.stt.R;

public final class STTAdError {
    private int code;
    private String message;
    private String extraMessage;

    public static final STTAdError DEFAULT = new STTAdError(-1, "");

    public STTAdError(int code, String message) {
        this.code = code;
        this.message = message;
        Log.i("xxxx", "" + R.id.stt_adcontainer);
    }

    public STTAdError(int code, String message, String extraMessage) {
        this.code = code;
        this.message = message;
        this.extraMessage = extraMessage;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "STTAdError{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", message2='" + extraMessage + '\'' +
                '}';
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public boolean isSelfApiError() {
        return code >= 10000 && code < 20000;
    }
}
