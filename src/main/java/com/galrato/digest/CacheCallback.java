package com.galrato.digest;

import java.io.File;

public abstract class CacheCallback {
    public static final CacheCallback EMPTY = new CacheCallback() {

    };

    public void onEvent(int event, long longValue, long lonvValue2) {

    }

    public void onEventText(int event, String stringValue) {

    }

    public void onFile(File logFile) {

    }

    public void onOpen() {

    }
    public void onClose() {

    }

    public void onFlush() {

    }
}
