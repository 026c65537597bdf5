/*
 * Fetches the enclist data from "/app/enclist" through BaseRequest's parameterless send overload.
 * The response data is cached in LaiMiManager before the response is handed on to the caller's
 * listener. Failures are passed through with their code and message.
 */
package com.galrato.app.wifipro.request;

import com.galrato.app.wifipro.request.listener.IBaseRequestListener;
import com.galrato.app.wifipro.request.manager.LaiMiManager;
import com.galrato.app.wifipro.request.rsp.EnclistResponse;

public class EnclistRequest extends BaseRequest<EnclistResponse> {

    private static final String TAG = EnclistRequest.class.getSimpleName();

    private static final String url = "/app/enclist";
    /**
     * Raw listener type; it may be null, in which case results are dropped.
     */
    private IBaseRequestListener listener;
    public EnclistRequest(IBaseRequestListener listener){
        this.listener = listener;
    }
    public void send() {
        super.send(url, EnclistResponse.class, new IBaseRequestListener<EnclistResponse>() {
            @Override
            public void onSuccess(EnclistResponse enclistResponse) {

                // Caching runs before the listener call, so the listener can already read the
                // cache; a null response skips caching but is still forwarded.
                if(enclistResponse != null)
                   LaiMiManager.getInstance().saveEnclistToCacheMap(enclistResponse.getData());

                if(listener != null)
                    listener.onSuccess(enclistResponse);
            }

            @Override
            public void onFailed(int code, String msg) {
                if(listener != null)
                    listener.onFailed(code,msg);
            }
        });
    }
}
