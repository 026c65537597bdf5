/*
 * Mutable holder pairing a text label with a float score.
 */
package com.galrato.c.services.cloudcache.model;

public final class AdItem {
    public String label;
    public float score;
}
