/*
 * Sends a withdrawal application carrying a single amount string to the withdraw-apply path
 * through BaseRequest.send. It relays the plain BaseResponse, or the failure code and message, to
 * an optional TXListener. Unlike login, it stores nothing locally.
 */
package com.galrato.app.wifipro.request;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.galrato.app.wifipro.request.listener.IBaseRequestListener;
import com.galrato.app.wifipro.request.listener.TXListener;
import com.galrato.app.wifipro.request.rsp.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class TXRequest extends BaseRequest<BaseResponse> {
    private static final String txUrl = "/withdraw/apply";

    private String amount;
    private TXListener mTXListener;

    public TXRequest(String amount, TXListener mTXListener) {
        this.amount = amount;

        this.mTXListener = mTXListener;
    }

    public void send() {

        RequestParams params = new RequestParams();

        // A null or empty amount is dropped from both params and the key list rather than sent
        // blank; this check and the one below must stay the same.
        if (!TextUtils.isEmpty(amount))
            params.put("amount", amount);

        List<String> paramsKeyList = new ArrayList<>();
        if (!TextUtils.isEmpty(amount))
            paramsKeyList.add(splicingEnParams("amount", amount));

        super.send(txUrl, params, paramsKeyList, BaseResponse.class, new IBaseRequestListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {

                // With a null listener, both success and failure are silently ignored.
                if (mTXListener != null)
                    mTXListener.onSuccess(baseResponse);
            }

            @Override
            public void onFailed(int iCode, String errMsg) {
                if (mTXListener != null)
                    mTXListener.onFailed(iCode, errMsg);
            }
        });
    }
}
