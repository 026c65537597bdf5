package com.galrato.app.wifipro.request;

import com.loopj.android.http.RequestParams;
import com.galrato.app.wifipro.request.listener.IBaseRequestListener;
import com.galrato.app.wifipro.request.listener.IGetCoinListener;
import com.galrato.app.wifipro.request.rsp.GetCoinResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 加金币 /charge/gain，返回加后的金币数
 */
public class CoinGainRequest extends BaseRequest<GetCoinResponse> {
    private static final String gainUrl = "/charge/gain";

    private String amount;
    private String source;
    private IGetCoinListener getCoinListener;

    public CoinGainRequest(String amount, String source, IGetCoinListener getCoinListener) {
        this.amount = amount;
        this.source = source;
        this.getCoinListener = getCoinListener;
    }

    public void send() {
        RequestParams params = new RequestParams();
        params.put("amount", amount);
        params.put("source", source);

        List<String> paramsKeyList = new ArrayList<>();
        paramsKeyList.add(splicingEnParams("amount", amount));
        paramsKeyList.add(splicingEnParams("source", source));

        super.send(gainUrl, params, paramsKeyList, GetCoinResponse.class, new IBaseRequestListener<GetCoinResponse>() {
            @Override
            public void onSuccess(GetCoinResponse getCoinResponse) {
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
