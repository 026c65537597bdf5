/*
 * Holds one shared instance whose list keeps only weak references to ad results, so listing a
 * result does not stop its garbage collection.
 */
package com.galrato.ads.adapter;

import com.galrato.c.services.cloudcache.model.AdResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class AdRegistry {

    static final AdRegistry INSTANCE = new AdRegistry();

    public static AdRegistry getInstance() {
        return INSTANCE;
    }

    final List<WeakReference<AdResult>> adRefs = new ArrayList<>();
}
