package com.galrato.c.common.net.time;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galrato.c.base.net.NetResult;
import com.galrato.c.base.net.error.NetError;
import com.galrato.sdk.base.net.request.NetRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求队列: 请求在工作线程执行, 结果回到主线程交给请求的监听.
 */
public final class TimeSyncer {

    private final TimeRequest2 network;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TimeSyncer(TimeRequest2 network) {
        this.network = network;
    }

    public static TimeSyncer create(Context context, TimeRequest2 network) {
        return new TimeSyncer(network);
    }

    public void add(final NetRequest request) {
        executor.execute(new Runnable() {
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
                mainHandler.post(new Runnable() {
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
