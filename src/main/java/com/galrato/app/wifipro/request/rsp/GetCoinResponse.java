/*
 * Response envelope carrying one GetCoinRespInfo payload next to the inherited code and msg.
 */
package com.galrato.app.wifipro.request.rsp;

public class GetCoinResponse extends BaseResponse {
    private GetCoinRespInfo data;

    public GetCoinRespInfo getData() {
        return data;
    }

    public void setData(GetCoinRespInfo data) {
        this.data = data;
    }

    /**
     * Prints data, code and msg; msg is wrapped in single quotes.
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
