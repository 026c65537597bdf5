package com.galrato.c.v.c.cache;

/**
 * 控制器的请求状态: 发出请求时创建, 回收后回到 DEFAULT
 */
public final class Provider {
    public static final Provider DEFAULT = new Provider();

    public static final class Factory {
        public static Provider create() {
            return new Provider();
        }
    }
}
