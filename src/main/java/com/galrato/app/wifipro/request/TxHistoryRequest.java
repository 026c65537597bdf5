/*
 * Requests one page of withdrawal history from "/withdraw/list". send() adds pageno and pagesize,
 * when present, to both the request params and the spliced key list given to BaseRequest. It then
 * relays the typed response or the failure to an optional listener.
 */
package com.galrato.app.wifipro.request;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.galrato.app.wifipro.request.listener.IBaseRequestListener;
import com.galrato.app.wifipro.request.listener.TXHistoryListener;
import com.galrato.app.wifipro.request.rsp.TxHistoryResponse;

import java.util.ArrayList;
import java.util.List;

public class TxHistoryRequest extends BaseRequest<TxHistoryResponse> {
    private static final String historyUrl = "/withdraw/list";

    /**
     * Page number and size are kept as strings and sent as given; the constructor does not
     * validate them.
     */
    private String pageno;
    private String pagesize;
    private TXHistoryListener txHistoryListener;

    public TxHistoryRequest(String pageno, String pagesize, TXHistoryListener txHistoryListener) {
        this.pageno = pageno;
        this.pagesize = pagesize;
        this.txHistoryListener = txHistoryListener;
    }

    public void send() {

        RequestParams params = new RequestParams();

        // Null or empty values are left out entirely rather than sent blank.
        if (!TextUtils.isEmpty(pageno))
            params.put("pageno", pageno);

        if (!TextUtils.isEmpty(pagesize))
            params.put("pagesize", pagesize);

        List<String> paramsKeyList = new ArrayList<>();

        // The same emptiness checks as above keep the key list in step with params; e.g. pageno
        // "2" with an empty pagesize yields one param and one key entry.
        if (!TextUtils.isEmpty(pageno))
            paramsKeyList.add(splicingEnParams("pageno", pageno));

        if (!TextUtils.isEmpty(pagesize))
            paramsKeyList.add(splicingEnParams("pagesize", pagesize));

        super.send(historyUrl, params, paramsKeyList, TxHistoryResponse.class, new IBaseRequestListener<TxHistoryResponse>() {
            @Override
            public void onSuccess(TxHistoryResponse txHistoryResponse) {
                // A null listener drops both outcomes.
                if (txHistoryListener != null)
                    txHistoryListener.onSuccess(txHistoryResponse);
            }

            @Override
            public void onFailed(int iCode, String errMsg) {
                if (txHistoryListener != null)
                    txHistoryListener.onFailed(iCode, errMsg);
            }
        });
    }
}
