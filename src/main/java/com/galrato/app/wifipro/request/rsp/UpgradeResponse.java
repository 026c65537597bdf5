/*
 * Response envelope wrapping an UpgradeRspInfo payload with the inherited code and msg.
 */
package com.galrato.app.wifipro.request.rsp;

public class UpgradeResponse extends BaseResponse {
    private UpgradeRspInfo data;

    public UpgradeRspInfo getData() {
        return data;
    }

    /**
     * Stores the given object reference directly, with no null check.
     */
    public void setData(UpgradeRspInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "UpgradeResponse{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
