package com.galrato.c.service;

import com.galrato.c.a.task.event.StringList;

/**
 * 事件主题 (EventBus topic) 的列表: 调度器与控制器按这些名字订阅事件
 */
public final class AdChannel {

    /** 点击/展示类广告的事件 */
    public static final StringList STANDARD = new StringList().add("request").add("click").add("error").add("show").add("exposure").add("dismiss");
    /** 视频类广告的基础事件 */
    public static final StringList EVENTS = STANDARD;
    public static final StringList LOADED = new StringList().add("loaded");
    public static final StringList FEED_LIST_EVENTS = LOADED;
    /** 控制器上报的事件 */
    public static final StringList CHANNELS = STANDARD.copy().add("loaded");

    public static final String AD_TICK = "ad_tick";
    public static final String RENDER_SUCCESS = "render_success";
    public static final String INTER_OPENED = "inter_opened";

    /**
     * 某类控制器的事件列表: 上报事件再加上该类自己的事件
     */
    public static final class AdConfigHolder {
        private static final AdConfigHolder instance = new AdConfigHolder();

        public static AdConfigHolder getInstance() {
            return instance;
        }

        public StringList get(String channel) {
            return CHANNELS.copy().add(channel);
        }
    }
}
