/*
 * Controller that subscribes to AdChannel.CHANNELS as is, with no extra topic, and keeps a
 * volatile adLoaded flag that other threads can read.
 */
package com.galrato.c.v.b.adcontrol;

import com.galrato.c.a.task.event.StringList;
import com.galrato.c.service.AdChannel;

public abstract class SimpleAdController extends AbstractAdController {
    public volatile boolean adLoaded = false;

    /**
     * 构造函数
     */
    public SimpleAdController() {
        super();
    }

    @Override
    protected final StringList createTopics() {
        return AdChannel.CHANNELS;
    }
}
