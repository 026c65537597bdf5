package com.galrato.c.common.lifecycle;

/**
 * 可回收对象的基类: recycle 之后 isRecycled 为 true.
 */
public abstract class Recyclable implements AdResource {

    protected volatile boolean isRecycled = false;

    @Override
    public boolean recycle() {
        isRecycled = true;
        return true;
    }

    @Override
    public boolean isRecycled() {
        return isRecycled;
    }
}
