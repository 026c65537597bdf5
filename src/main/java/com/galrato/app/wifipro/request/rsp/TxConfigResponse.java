/*
 * Response envelope wrapping a TxConfigRspInfo payload with the inherited code and msg.
 */
package com.galrato.app.wifipro.request.rsp;

public class TxConfigResponse extends BaseResponse {
    private TxConfigRspInfo data;

    public TxConfigRspInfo getData() {
        return data;
    }

    public void setData(TxConfigRspInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Nested payload fields appear through TxConfigRspInfo's own toString.
        return "TxConfigResponse{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
