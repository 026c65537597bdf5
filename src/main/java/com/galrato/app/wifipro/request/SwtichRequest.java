/*
 * Requests the option switches from "/app/option" with no parameters, logs the response, and
 * relays the result or the failure to an optional listener.
 */
package com.galrato.app.wifipro.request;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.galrato.app.wifipro.request.listener.IBaseRequestListener;
import com.galrato.app.wifipro.request.listener.ISwitchListener;
import com.galrato.app.wifipro.request.rsp.SwitchResponse;

import java.util.ArrayList;
import java.util.List;

public class SwtichRequest extends BaseRequest<SwitchResponse> {
    private static final String optionUrl = "/app/option";
    private ISwitchListener switchListener;

    public SwtichRequest(ISwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    public void send() {

        // No parameters are sent, so the params and the key list stay empty together.
        RequestParams params = new RequestParams();

        List<String> paramsKeyList = new ArrayList<>();

        super.send(optionUrl, params, paramsKeyList, SwitchResponse.class, new IBaseRequestListener<SwitchResponse>() {
            @Override
            public void onSuccess(SwitchResponse switchResponse) {
                // The response must be non-null: toString() is called before the listener check,
                // so a null response would throw here and never reach the listener.
                Log.d("Tag", "onSuccess: " + switchResponse.toString());
                if (switchListener != null)
                    switchListener.onSuccess(switchResponse);
            }

            @Override
            public void onFailed(int iCode, String errMsg) {
                // Failure code and message pass through unchanged.
                if (switchListener != null)
                    switchListener.onFailed(iCode, errMsg);
            }
        });
    }
}
