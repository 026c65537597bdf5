package com.galrato.services;

import com.galrato.c.common.log.Logger;
import com.galrato.config.AdConfig;
import com.galrato.c.interfaces.exception.STTException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ServiceProxyHandler implements InvocationHandler {

    private Object target;
    private Class<? extends BaseVerifyService> serviceClass;

    public ServiceProxyHandler(Class<? extends BaseVerifyService> serviceClass, Object target) {
        this.serviceClass = serviceClass;
        this.target = target;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        long time = System.currentTimeMillis();
        Object ret = null;
        Throwable t = null;
        try {
            ret = method.invoke(target, args);
        } catch (Throwable th) {
            th.printStackTrace();
            if (th instanceof InvocationTargetException) {
                InvocationTargetException e = (InvocationTargetException) th;
                t = e.getTargetException();
                if (null != target && t instanceof STTException) {
                    throw t;
                }
            }
        }
        long interval = System.currentTimeMillis() - time;
        if(AdConfig.getInstance().ipLogEnabled && interval >= 100) {

            Logger.d("PIVOCOHDLER", "--ike cls(" + serviceClass.getSimpleName() + ") m(" + method.getName() + ") , udtme = " + (System.currentTimeMillis() - time) + " ms");
        }
        Class retType = method.getReturnType();
        if (null == ret) {
            if (Integer.class == retType) return 0;
            if (int.class == retType) return 0;
            if (Boolean.class == retType) return false;
            if (boolean.class == retType) return false;
            if (Long.class == retType) return 0L;
            if (long.class == retType) return 0L;
            if (Double.class == retType) return 0.0;
            if (double.class == retType) return 0.0;
        }
        return ret;
    }

}
