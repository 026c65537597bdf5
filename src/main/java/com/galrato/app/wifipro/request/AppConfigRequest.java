package com.galrato.app.wifipro.request;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.galrato.app.wifipro.request.listener.IBaseRequestListener;
import com.galrato.app.wifipro.request.manager.SharedPreferenceManager;
import com.galrato.app.wifipro.request.rsp.CommonConstant;
import com.galrato.app.wifipro.request.rsp.LMConfigInfo;
import com.galrato.app.wifipro.request.rsp.LMConfigResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台配置 /app/appConfig：带 key 时只取该项，不带时取全部
 */
public class AppConfigRequest extends BaseRequest<LMConfigResponse> {
    private static final String url = "/app/appConfig";
    /** 配置项 -> 本地保存用的 key（LaiMiManager、DownloadRequest 读取） */
    private static final String[][] SAVE_KEYS = {
            {CommonConstant.CONFIG_DOMIAN_URL, SharedPreferenceManager.KEY_CONFIG_DOMAIN_URL},
            {CommonConstant.CONFIG_APP_ICON, SharedPreferenceManager.KEY_APP_LOGO_TYPE},
            {"UPGRADE_TIP_INTERVAL", SharedPreferenceManager.KEY_CONFIG_UPGRADE_TIP_INTERVAL},
            {"UPGRADE_TIP_MAX_COUNT", SharedPreferenceManager.KEY_CONFIG_UPGRADE_TIP_MAX_COUNT},
            {CommonConstant.CONFIG_CLOSE_DOWN_ALLOW_ALL_HOST_LOW_23, CommonConstant.CONFIG_CLOSE_DOWN_ALLOW_ALL_HOST_LOW_23}};

    private String key;
    private IBaseRequestListener<LMConfigResponse> listener;

    public AppConfigRequest(IBaseRequestListener<LMConfigResponse> listener) {
        this(null, listener);
    }

    public AppConfigRequest(String key, IBaseRequestListener<LMConfigResponse> listener) {
        this.key = key;
        this.listener = listener;
    }

    public void send() {
        RequestParams params = new RequestParams();
        List<String> paramsKeyList = new ArrayList<>();
        if (!TextUtils.isEmpty(key)) {
            params.put("key", key);
            paramsKeyList.add(splicingEnParams("key", key));
        }
        super.send(url, params, paramsKeyList, LMConfigResponse.class, new IBaseRequestListener<LMConfigResponse>() {
            @Override
            public void onSuccess(LMConfigResponse response) {
                saveConfig(response.getData());
                if (listener != null)
                    listener.onSuccess(response);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (listener != null)
                    listener.onFailed(code, msg);
            }
        });
    }

    private void saveConfig(List<LMConfigInfo> list) {
        if (list == null) {
            return;
        }
        for (LMConfigInfo info : list) {
            for (String[] saveKey : SAVE_KEYS) {
                if (saveKey[0].equals(info.getKey())) {
                    SharedPreferenceManager.getInstance().saveStringValue(saveKey[1], info.getValue());
                }
            }
        }
    }
}
