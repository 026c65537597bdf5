/*
 * Response envelope whose payload is a list of EncryptInfo, with code and msg inherited from
 * BaseResponse.
 */
package com.galrato.app.wifipro.request.rsp;

import java.util.List;

public class EnclistResponse extends BaseResponse {
    private List<EncryptInfo> data;

    public List<EncryptInfo> getData() {
        return data;
    }

    public void setData(List<EncryptInfo> data) {
        this.data = data;
    }

    /**
     * Reads code and msg directly as inherited fields, so BaseResponse must keep them visible to
     * subclasses.
     */
    @Override
    public String toString() {
        return "EnclistResponse{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
