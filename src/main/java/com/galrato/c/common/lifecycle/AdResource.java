package com.galrato.c.common.lifecycle;

/**
 * 可回收的广告资源.
 */
public interface AdResource {

    boolean recycle();

    boolean isRecycled();
}
