package com.galrato.sdk.base.net.request;

import com.galrato.c.base.net.HttpResponse;
import com.galrato.c.base.net.NetResult;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * POST 一个 JSON 请求体, 响应按字符串返回.
 */
public class VerifyRequestTask extends NetRequest<String> {

    public VerifyRequestTask(String url, JSONObject body, NetResult.SuccessListener<String> listener, NetResult.FailureListener errorListener, byte unused) {
        super(url, body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8), listener, errorListener);
    }

    @Override
    public NetResult<String> handleResponse(HttpResponse response) {
        return NetResult.success(new String(response.data, StandardCharsets.UTF_8));
    }
}
