package com.galrato.c.common.net.time;

import android.content.Context;

import com.galrato.c.a.task.ThreadPools;
import com.galrato.c.base.net.NetResult;
import com.galrato.c.base.net.error.NetError;
import com.galrato.sdk.base.net.request.NetRequest;

/**
 * 请求队列: 请求在工作线程执行, 结果回到主线程交给请求的监听.
 */
public final class TimeSyncer {

    private final TimeRequest2 network;

    private TimeSyncer(TimeRequest2 network) {
        this.network = network;
    }

    public static TimeSyncer create(Context context, TimeRequest2 network) {
        return new TimeSyncer(network);
    }

    public void add(final NetRequest request) {
        ThreadPools.execute(new Runnable() {
            @Override
            public void run() {
                NetResult result;
                try {
                    result = request.handleResponse(network.perform(request));
                } catch (NetError e) {
                    result = NetResult.error(e);
                } catch (Exception e) {
                    result = NetResult.error(new NetError(-1, e.toString(), e));
                }
                final NetResult delivered = result;
                ThreadPools.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (delivered.error == null) {
                            request.listener.onResponse(delivered.result);
                        } else {
                            request.errorListener.onError(delivered.error);
                        }
                    }
                });
            }
        });
    }
}
