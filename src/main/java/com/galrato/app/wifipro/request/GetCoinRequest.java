/*
 * Asks "/personal/getcoin" for coin data with no parameters, and relays the typed response or the
 * failure code and message to an optional listener.
 */
package com.galrato.app.wifipro.request;

import com.loopj.android.http.RequestParams;
import com.galrato.app.wifipro.request.listener.IBaseRequestListener;
import com.galrato.app.wifipro.request.listener.IGetCoinListener;
import com.galrato.app.wifipro.request.rsp.GetCoinResponse;

import java.util.ArrayList;
import java.util.List;

public class GetCoinRequest extends BaseRequest<GetCoinResponse> {
    private static final String getCoinUrl = "/personal/getcoin";
    private IGetCoinListener getCoinListener;

    public GetCoinRequest(IGetCoinListener getCoinListener) {
        this.getCoinListener = getCoinListener;
    }

    public void send() {

        // The endpoint takes no arguments, so the params and the spliced key list passed to
        // BaseRequest both stay empty.
        RequestParams params = new RequestParams();

        List<String> paramsKeyList = new ArrayList<>();

        super.send(getCoinUrl, params, paramsKeyList, GetCoinResponse.class, new IBaseRequestListener<GetCoinResponse>() {
            @Override
            public void onSuccess(GetCoinResponse getCoinResponse) {
                // A null listener makes both outcomes no-ops.
                if (getCoinListener != null)
                    getCoinListener.onSuccess(getCoinResponse);
            }

            @Override
            public void onFailed(int iCode, String errMsg) {
                if (getCoinListener != null)
                    getCoinListener.onFailed(iCode, errMsg);
            }
        });
    }
}
