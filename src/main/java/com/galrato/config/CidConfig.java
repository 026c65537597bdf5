package com.galrato.config;

import com.galrato.c.a.util.JsonAppender;

import java.util.HashMap;

/**
 * 广告位 (code id) 的服务器配置; 额外参数以 append/getString 存取
 */
public class CidConfig extends JsonAppender {

    public static final CidConfig EMPTY = new CidConfig();

    /** 配置缓存的有效秒数 */
    public int triggerTime;
    /** 关键词/行业屏蔽规则的模式, 大于 2 时拉取规则 */
    public int verifyMode;
    /** 创意校验, 大于 0 时开启 */
    public int background;
    /** 素材标识 */
    public String variant;
    public HashMap<String, Float> cacheTimes;
    public float bannerRate;

    public boolean isEmpty() {
        return this == EMPTY;
    }
}
