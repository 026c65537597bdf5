package com.galrato.c.common.net.time;

import com.galrato.c.base.net.HttpResponse;
import com.galrato.c.base.net.error.NetError;
import com.galrato.sdk.base.net.request.NetRequest;

import java.io.IOException;

/**
 * 网络层: 经 TimeProvider 发出请求, 非 2xx 的状态码和连接失败都转成 NetError.
 */
public final class TimeRequest2 {

    private final TimeProvider provider;

    public TimeRequest2(TimeProvider provider) {
        this.provider = provider;
    }

    HttpResponse perform(NetRequest request) throws NetError {
        HttpResponse response;
        try {
            response = provider.execute(request);
        } catch (IOException e) {
            throw new NetError(-1, e.toString(), e);
        }
        if (response.statusCode < 200 || response.statusCode > 299) {
            throw new NetError(response.statusCode, "http status " + response.statusCode, null);
        }
        return response;
    }
}
