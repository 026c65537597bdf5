/*
 * Response envelope wrapping a TxHistoryRspInfo payload with the inherited code and msg from
 * BaseResponse.
 */
package com.galrato.app.wifipro.request.rsp;

public class TxHistoryResponse extends BaseResponse {
    private TxHistoryRspInfo data;

    public TxHistoryRspInfo getData() {
        return data;
    }

    public void setData(TxHistoryRspInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Reads code and msg as inherited fields directly.
        return "TxHistoryResponse{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
