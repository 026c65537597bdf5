package com.galrato.c.services.cloudcache.model;

public final class VerifyInput {
    // 行业ID
    public long industryId;

    // 标题
    public String title;

    // 描述
    public String desc;


    @Override
    public final String toString() {
        return "VerifyAdDataInfo{" +
                "adIndustryID=" + industryId +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
