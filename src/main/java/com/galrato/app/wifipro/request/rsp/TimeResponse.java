/*
 * Response envelope wrapping a TimeRspInfo payload with the inherited code and msg.
 */
package com.galrato.app.wifipro.request.rsp;

public class TimeResponse extends BaseResponse{
    private TimeRspInfo data;

    public TimeRspInfo getData() {
        return data;
    }

    public void setData(TimeRspInfo data) {
        this.data = data;
    }

    /**
     * Prints the nested payload through TimeRspInfo's toString.
     */
    @Override
    public String toString() {
        return "LoginResponse{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
