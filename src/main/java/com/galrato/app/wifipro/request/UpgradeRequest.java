/*
 * Queries "/app/version" with a token, sending it both as a request param and as a spliced key
 * entry through BaseRequest. The raw-typed listener receives the response or the failure.
 */
package com.galrato.app.wifipro.request;

import com.loopj.android.http.RequestParams;
import com.galrato.app.wifipro.request.listener.IBaseRequestListener;
import com.galrato.app.wifipro.request.rsp.UpgradeResponse;

import java.util.ArrayList;
import java.util.List;

public class UpgradeRequest extends BaseRequest<UpgradeResponse> {

    private static final String url = "/app/version";
    /**
     * Added on every send, without an emptiness check, unlike the optional page fields of the
     * other requests.
     */
    private String token;
    private IBaseRequestListener listener;

    public UpgradeRequest(String token, IBaseRequestListener listener) {
        this.token = token;
        this.listener = listener;
    }

    public void send() {
        RequestParams params = new RequestParams();
        params.put("token", token);

        List<String> paramsKeyList = new ArrayList<>();
        // Kept in step with params above, so the single key entry matches the single parameter.
        paramsKeyList.add(splicingEnParams("token", token));
        super.send(url, params, paramsKeyList, UpgradeResponse.class, new IBaseRequestListener<UpgradeResponse>() {
            @Override
            public void onSuccess(UpgradeResponse baseResponse) {
                // The listener is raw-typed, so callers must cast the response themselves.
                if (listener != null)
                    listener.onSuccess(baseResponse);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (listener != null)
                    listener.onFailed(code, msg);
            }
        });
    }
}
