/*
 * Response envelope whose payload is a list of LMConfigInfo entries, with code and msg inherited
 * from BaseResponse.
 */
package com.galrato.app.wifipro.request.rsp;

import java.util.List;

public class LMConfigResponse extends BaseResponse {
    private List<LMConfigInfo> data;

    public List<LMConfigInfo> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getData.
     */
    public void setData(List<LMConfigInfo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "LMConfigResponse{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
