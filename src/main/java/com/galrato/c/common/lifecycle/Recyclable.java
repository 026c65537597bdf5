package com.galrato.c.common.lifecycle;

/**
 * 可回收对象的基类: recycle 之后 isRecycled 为 true.
 */
public abstract class Recyclable implements AdResource {

    private volatile boolean recycled = false;

    @Override
    public boolean recycle() {
        recycled = true;
        return true;
    }

    @Override
    public boolean isRecycled() {
        return recycled;
    }
}
