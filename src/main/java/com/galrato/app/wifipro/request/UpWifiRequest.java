package com.galrato.app.wifipro.request;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.galrato.app.wifipro.request.listener.IBaseRequestListener;
import com.galrato.app.wifipro.request.rsp.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传连接成功的 wifi 密码 /wifi/upwifi
 */
public class UpWifiRequest extends BaseRequest<BaseResponse> {
    private static final String upUrl = "/wifi/upwifi";

    private String bssid;
    private String frequency;
    private String password;

    public UpWifiRequest(String bssid, String frequency, String password) {
        this.bssid = bssid;
        this.frequency = frequency;
        this.password = password;
    }

    public void send() {
        RequestParams params = new RequestParams();
        params.put("bssid", bssid);
        params.put("frequency", frequency);
        params.put("password", password);

        List<String> paramsKeyList = new ArrayList<>();
        paramsKeyList.add(splicingEnParams("bssid", bssid));
        paramsKeyList.add(splicingEnParams("frequency", frequency));
        paramsKeyList.add(splicingEnParams("password", password));

        super.send(upUrl, params, paramsKeyList, BaseResponse.class, new IBaseRequestListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                Log.d("UpWifiRequest", "onSuccess: " + bssid);
            }

            @Override
            public void onFailed(int iCode, String errMsg) {
                Log.d("UpWifiRequest", "onFailed: " + iCode + " " + errMsg);
            }
        });
    }
}
