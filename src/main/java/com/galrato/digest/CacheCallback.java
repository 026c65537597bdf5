/*
 * Base listener for cache events whose hooks all do nothing, so subclasses override only what they
 * need; EMPTY is a shared do-nothing instance.
 */
package com.galrato.digest;

import java.io.File;

public abstract class CacheCallback {
    public static final CacheCallback EMPTY = new CacheCallback() {

    };

    public void onEvent(int progress, long done, long total) {

    }

    public void onEventText(int code, String message) {

    }

    public void onFile(File file) {

    }

    public void onOpen() {

    }
    public void onClose() {

    }

    public void onFlush() {

    }
}
