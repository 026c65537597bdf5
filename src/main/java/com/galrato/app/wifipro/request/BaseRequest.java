package com.galrato.app.wifipro.request;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.galrato.app.wifipro.request.listener.IBaseRequestListener;
import com.galrato.app.wifipro.request.listener.ISwitchIpCheckConfigListener;
import com.galrato.app.wifipro.request.manager.HeaderManager;
import com.galrato.app.wifipro.request.manager.LaiMiManager;
import com.galrato.app.wifipro.request.manager.SharedPreferenceManager;
import com.galrato.app.wifipro.request.rsp.BaseResponse;
import com.galrato.app.wifipro.request.rsp.CommonConstant;
import com.galrato.app.wifipro.request.utils.FastJsonHttpResponseHandler;
import com.galrato.app.wifipro.request.utils.StringUtil;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

/**
 * 接口请求基类：公共头、timestamp/sign、分包名单中的接口解密、403 切换 ip
 */
public class BaseRequest<T extends BaseResponse> {
    /** 接口域名与保底 ip，取自 AndroidManifest 的 meta-data */
    public static String domainUrl = LaiMiManager.getInstance().getAppMetaValue("WZ_DOMAIN_URL");
    public static String domainIp = LaiMiManager.getInstance().getAppMetaValue("WZ_DOMAIN_IP");

    private static final int CODE_SUCCESS = 0;
    private static final String[] HEADER_NAMES = {"WZ-PLATFORM", "WZ-VERSION", "WZ-IMEI",
            "WZ-DEVICE-BRAND", "WZ-DEVICE-MODEL", "WZ-DEVICE-VERSION", "User-Agent", "WZ_TOKEN"};
    private static AsyncHttpClient client = new AsyncHttpClient();
    private boolean hadSwitchIp = false;

    protected void send(String path, Class<T> clazz, IBaseRequestListener<T> listener) {
        send(path, new RequestParams(), new ArrayList<String>(), clazz, listener);
    }

    protected void send(final String path, final RequestParams params, final List<String> paramsKeyList, final Class<T> clazz, final IBaseRequestListener<T> listener) {
        String timestamp = LaiMiManager.getInstance().getOriginalTimestamp();
        if (StringUtil.isNull(timestamp)) {
            timestamp = String.valueOf(System.currentTimeMillis());
        }
        List<String> signList = new ArrayList<>(paramsKeyList);
        signList.add(splicingEnParams(CommonConstant.PARAMS_KEY_TIMESTAMP, timestamp));
        params.put(CommonConstant.PARAMS_KEY_TIMESTAMP, timestamp);
        params.put(CommonConstant.PARAMS_KEY_SIGN, sign(signList));

        client.post(null, domainUrl + path, getHeaders(), params, null,
                new FastJsonHttpResponseHandler<T>(clazz, LaiMiManager.getInstance().isReqNeedEncrypt(path)) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, T response) {
                        if (response == null) {
                            listener.onFailed(CommonConstant.CODE_LM_REQUEST_UNKNOW_ERROR, "数据解析失败");
                        } else if (response.getCode() == CODE_SUCCESS) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFailed(response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, T errorResponse) {
                        if (statusCode == 403 && !hadSwitchIp && LaiMiManager.getInstance().isReqNeedSwitchIp(path)) {
                            hadSwitchIp = true;
                            LaiMiManager.getInstance().switchIpToCheckConfig(path, new ISwitchIpCheckConfigListener() {
                                @Override
                                public void onFinish(int code, String msg) {
                                    if (code == CommonConstant.CODE_SWITCH_IP_CHECK_OK) {
                                        send(path, params, paramsKeyList, clazz, listener);
                                    } else {
                                        listener.onFailed(code, msg);
                                    }
                                }
                            });
                            return;
                        }
                        listener.onFailed(statusCode != 0 ? statusCode : CommonConstant.CODE_LM_REQUEST_UNKNOW_ERROR, "网络请求失败");
                    }
                });
    }

    protected String splicingEnParams(String key, String value) {
        return key + "=" + value;
    }

    // 参数按字典序以 & 连接，拼上密钥后取 MD5
    private String sign(List<String> paramsKeyList) {
        Collections.sort(paramsKeyList);
        StringBuilder sb = new StringBuilder();
        for (String kv : paramsKeyList) {
            sb.append(kv).append('&');
        }
        sb.append(CommonConstant.TMP_EN);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private Header[] getHeaders() {
        List<Header> headers = new ArrayList<>();
        for (String name : HEADER_NAMES) {
            String value = HeaderManager.getInstance().getHeaderValue(name);
            if (value != null) {
                headers.add(new BasicHeader(name, value));
            }
        }
        String loginType = SharedPreferenceManager.getInstance().getStringValue(SharedPreferenceManager.KEY_LOGIN_TYPE, null);
        if (loginType != null) {
            headers.add(new BasicHeader("WZ-LOGIN-TYPE", loginType));
        }
        return headers.toArray(new Header[0]);
    }
}
