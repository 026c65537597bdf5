/*
 * Fetches the server time from "/app/systime" with no parameters and forwards the typed response
 * or the failure code and message to an optional listener.
 */
package com.galrato.app.wifipro.request;

import com.loopj.android.http.RequestParams;
import com.galrato.app.wifipro.request.listener.IBaseRequestListener;
import com.galrato.app.wifipro.request.listener.ITimeListener;
import com.galrato.app.wifipro.request.rsp.TimeResponse;

import java.util.ArrayList;
import java.util.List;

public class TimeRequest extends BaseRequest<TimeResponse> {
    private static final String sysTimeUrl = "/app/systime";
    private ITimeListener timeListener;

    public TimeRequest(ITimeListener timeListener) {
        this.timeListener = timeListener;
    }

    public void send() {

        // Both the params and the spliced key list are empty, since this endpoint takes no
        // arguments.
        RequestParams params = new RequestParams();

        List<String> paramsKeyList = new ArrayList<>();

        super.send(sysTimeUrl, params, paramsKeyList, TimeResponse.class, new IBaseRequestListener<TimeResponse>() {
            @Override
            public void onSuccess(TimeResponse timeResponse) {
                // A null listener silently drops the result.
                if (timeListener != null)
                    timeListener.onSuccess(timeResponse);
            }

            @Override
            public void onFailed(int iCode, String errMsg) {
                if (timeListener != null)
                    timeListener.onFailed(iCode, errMsg);
            }
        });
    }
}
