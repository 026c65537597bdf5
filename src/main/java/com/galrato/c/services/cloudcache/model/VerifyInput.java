/*
 * Mutable verification input holding an industry ID, a title and a description.
 */
package com.galrato.c.services.cloudcache.model;

public final class VerifyInput {
    // 行业ID
    public long industryId;

    // 标题
    public String text;

    // 描述
    public String description;


    /**
     * Printed labels differ from field names: for example, text appears as title.
     */
    @Override
    public final String toString() {
        return "VerifyAdDataInfo{" +
                "adIndustryID=" + industryId +
                ", title='" + text + '\'' +
                ", desc='" + description + '\'' +
                '}';
    }
}
