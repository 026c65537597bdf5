/*
 * Response envelope pairing a SwitchRspInfo payload with the inherited code and msg.
 */
package com.galrato.app.wifipro.request.rsp;

public class SwitchResponse extends BaseResponse {
    private SwitchRspInfo data;

    public SwitchRspInfo getData() {
        return data;
    }

    public void setData(SwitchRspInfo data) {
        this.data = data;
    }

    /**
     * The label printed here is the literal text before the braces, not the runtime class name.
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
