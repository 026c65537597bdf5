package com.galrato.sdk.service.cloudcache.model;

import java.util.List;

/**
 * 广告位的关键词/行业屏蔽规则
 */
public final class VerifyConfig {
    // 关键词, 以 # 分隔
    public String keyword;
    public int version;
    // 放行的行业id
    public List<String> piList;
    // 屏蔽的行业id
    public List<String> diList;
}
