/*
 * Response envelope pairing a LoginRspInfo payload with the inherited code and msg.
 */
package com.galrato.app.wifipro.request.rsp;

public class LoginResponse extends BaseResponse {
    private LoginRspInfo data;

    public LoginRspInfo getData() {
        return data;
    }

    public void setData(LoginRspInfo data) {
        this.data = data;
    }

    /**
     * A null payload prints as data=null.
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
