/*
 * Optional dynamic-proxy wrapper controlled by AdConfig's ipLogEnabled flag, which
 * DebugLog.applyRemoteSettings can switch on from cached settings. The proxy implements only the
 * interfaces of the object's runtime class, so callers must use the result through one of those
 * interfaces.
 */
package com.quatetia;

import com.galrato.config.AdConfig;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 调试代理
 * <p>
 * 将接口方法调用转发给目标对象，调用中抛出的异常会被打印并返回null（返回基本类型的方法照原样抛出）。
 * <p>
 * 仅在配置开关打开时才包装目标对象。
 */
public final class DebugProxy<T> implements InvocationHandler {

    /**
     * 目标类
     */
    protected T target;

    private DebugProxy() {
    }

    private DebugProxy(T t) {
        target = t;
    }

    /**
     * 开关打开时用动态代理包装对象，否则原样返回
     */
    @SuppressWarnings("unchecked")
    public static <T> T wrap(T t) {
        // Calls getClass on t, so a null argument throws NullPointerException even when the flag
        // is off; the returned array is not used.
        t.getClass().getInterfaces();
        //if true 动态代理
        if (AdConfig.getInstance().ipLogEnabled) {
            DebugProxy<T> proxy = new DebugProxy<T>(t);
            return (T) Proxy.newProxyInstance(proxy.target.getClass()
                    .getClassLoader(), proxy.target.getClass().getInterfaces(), proxy);
        }
        return t;

    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            // method.invoke wraps exceptions thrown by the target in InvocationTargetException,
            // which is unwrapped before being rethrown below.
            return method.invoke(target, args);
        } catch (Throwable t) {
            t.printStackTrace();
            if (method.getReturnType().isPrimitive() && method.getReturnType() != void.class) {
                throw t instanceof InvocationTargetException ? t.getCause() : t;
            }
        }
        return null;
    }
}
