package com.galrato.c.base.net;

import java.util.Map;

/**
 * 服务器返回的原始内容: 状态码, 数据, 响应头.
 */
public final class HttpResponse {

    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public HttpResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
