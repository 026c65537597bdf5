/*
 * Builds a login call to the user-login path from three optional strings, sending each non-empty
 * one both as a request parameter and as a splicingEnParams entry in a parallel key list, and
 * passes both to BaseRequest.send. On success it saves the returned token and uid in shared
 * preferences under fixed keys, then hands the response to the caller's listener. Failures are
 * only forwarded. With a null listener the values are still saved, but no caller is told.
 */
package com.galrato.app.wifipro.request;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.galrato.app.wifipro.request.listener.IBaseRequestListener;
import com.galrato.app.wifipro.request.listener.ILoginListener;
import com.galrato.app.wifipro.request.manager.SharedPreferenceManager;
import com.galrato.app.wifipro.request.rsp.LoginResponse;
import com.galrato.app.wifipro.request.utils.CLStringUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginRequest extends BaseRequest<LoginResponse> {

    private String sessionToken;
    private String hardwareInfo;
    private String channel;
    private ILoginListener loginListener;
    private static final String loginUrl = "/user/userlogin";

    public LoginRequest(String sessionToken, String hardwareInfo, String channel, ILoginListener loginListener) {
        this.sessionToken = sessionToken;
        this.hardwareInfo = hardwareInfo;
        this.channel = channel;
        this.loginListener = loginListener;
    }

    public void send() {

        RequestParams params = new RequestParams();
        // Null or empty values are left out entirely, so the server sees only the fields actually
        // given.
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("sessionToken", sessionToken);
        }
        if (!TextUtils.isEmpty(hardwareInfo)) {
            params.put("hardwareInfo", hardwareInfo);
        }
        if (!TextUtils.isEmpty(channel)) {
            params.put("channel", channel);
        }
        // Repeats the three checks above, so each parameter in params has a matching spliced entry
        // here; a new field must be added in both places.
        List<String> paramsKeyList = new ArrayList<>();
        if (!TextUtils.isEmpty(sessionToken)) {
            paramsKeyList.add(splicingEnParams("sessionToken", sessionToken));
        }
        if (!TextUtils.isEmpty(hardwareInfo)) {
            paramsKeyList.add(splicingEnParams("hardwareInfo", hardwareInfo));
        }
        if (!TextUtils.isEmpty(channel)) {
            paramsKeyList.add(splicingEnParams("channel", channel));
        }

        super.send(loginUrl, params, paramsKeyList, LoginResponse.class, new IBaseRequestListener<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                // Each value is saved only when CLStringUtil.isNull reports it present, so a
                // response without a token or uid leaves any value saved earlier under that key in
                // place.
                if (!CLStringUtil.isNull(loginResponse.getData().getToken())) {
                    SharedPreferenceManager.getInstance().saveStringValue("wlclLoginToken", loginResponse.getData().getToken());
                }
                if (!CLStringUtil.isNull(loginResponse.getData().getUid())) {
                    SharedPreferenceManager.getInstance().saveStringValue("wlclLoginUid", loginResponse.getData().getUid());
                }
                // Saving happens before the listener runs, so the listener can already read the
                // new token and uid.
                if (loginListener != null)
                    loginListener.onSuccess(loginResponse);
            }

            @Override
            public void onFailed(int iCode, String errMsg) {
                if (loginListener != null)
                    loginListener.onFailed(iCode, errMsg);
            }
        });
    }
}
