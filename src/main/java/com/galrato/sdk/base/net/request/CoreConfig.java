package com.galrato.sdk.base.net.request;

import com.galrato.c.common.net.time.TimeSyncer;

/**
 * 请求队列入口, 两个队列在 AdSdk.init 里创建.
 */
public final class CoreConfig {

    public static TimeSyncer primaryClient;
    public static TimeSyncer secondaryClient;

    public static void enqueue(NetRequest request) {
        primaryClient.add(request);
    }
}
