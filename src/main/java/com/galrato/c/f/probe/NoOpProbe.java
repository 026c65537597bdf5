/*
 * Probe that does nothing: init ignores its context, and isEnabled always returns false without
 * throwing.
 */
package com.galrato.c.f.probe;

import android.content.Context;

import com.galrato.c.interfaces.exception.STTException;

public final class NoOpProbe implements Probe {

    @Override
    public final boolean isEnabled() throws STTException {
        return false;
    }

    @Override
    public final void init(Context context) {
    }
}
