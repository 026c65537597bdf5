/*
 * Mutable settings record; DEFAULT is a shared, reassignable instance with zero weight and null
 * name and lists.
 */
package com.galrato.c.services.cloudcache.model;

import java.util.List;

public final class VerifyConfig {
    public int weight;
    public String name;
    public List<String> keywords;
    public List<String> blockedKeywords;
    public static VerifyConfig DEFAULT = new VerifyConfig();

}
