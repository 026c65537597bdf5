/*
 * Fetches the withdrawal amount options from "/withdraw/moneyOption" with no parameters, logs the
 * returned data, and passes the response or the failure to an optional listener.
 */
package com.galrato.app.wifipro.request;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.galrato.app.wifipro.request.listener.IBaseRequestListener;
import com.galrato.app.wifipro.request.listener.TXConfigListener;
import com.galrato.app.wifipro.request.rsp.TxConfigResponse;

import java.util.ArrayList;
import java.util.List;

public class TxConfigRequest extends BaseRequest<TxConfigResponse> {
    private static final String moneyOptionUrl = "/withdraw/moneyOption";
    private TXConfigListener txConfigListener;

    public TxConfigRequest(TXConfigListener txConfigListener) {
        this.txConfigListener = txConfigListener;
    }

    public void send() {

        // The params and the key list are both empty for this parameterless call.
        RequestParams params = new RequestParams();

        List<String> paramsKeyList = new ArrayList<>();

        super.send(moneyOptionUrl, params, paramsKeyList, TxConfigResponse.class, new IBaseRequestListener<TxConfigResponse>() {
            @Override
            public void onSuccess(TxConfigResponse txConfigResponse) {
                // Both the response and its getData() must be non-null, since they are
                // dereferenced before the listener is reached.
                Log.d("Tag", "onSuccess tx: " + txConfigResponse.getData().toString());
                if (txConfigListener != null)
                    txConfigListener.onSuccess(txConfigResponse);
            }

            @Override
            public void onFailed(int iCode, String errMsg) {
                // The failure code and message reach the listener unchanged when one is set.
                if (txConfigListener != null)
                    txConfigListener.onFailed(iCode, errMsg);
            }
        });
    }
}
