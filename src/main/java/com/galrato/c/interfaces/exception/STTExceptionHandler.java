/*
 * Static entry point for reporting errors by numeric code. In the code shown, every report is
 * accepted and answered with true.
 */
package com.galrato.c.interfaces.exception;

import java.util.concurrent.ConcurrentHashMap;

public final class STTExceptionHandler {

    static final String TAG = "STTEXPHDLER";

    static final int DEFAULT_MAX_INTERVAL_TIME = 30 * 60 * 1000;

    static final ConcurrentHashMap<Integer, Long> errorReportRecords = new ConcurrentHashMap<>();
    static int sCurrentIntervalTime = DEFAULT_MAX_INTERVAL_TIME;

    /**
     * Passes on only the throwable's message, so error must be non-null.
     */
    public static boolean handleException(int code, Throwable error) {
        return handleException(code, error.getMessage());
    }

    public static boolean handleException(int code, String message) {
        return true;
    }
}
