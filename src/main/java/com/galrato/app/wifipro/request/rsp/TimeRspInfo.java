/*
 * Carries one long timestamp, read and written through a plain getter and setter.
 */
package com.galrato.app.wifipro.request.rsp;

public class TimeRspInfo {
    /**
     * Defaults to 0 until set.
     */
    private long timesStamp;

    public long getTimesStamp() {
        return timesStamp;
    }

    public void setTimesStamp(long timesStamp) {
        this.timesStamp = timesStamp;
    }
}
