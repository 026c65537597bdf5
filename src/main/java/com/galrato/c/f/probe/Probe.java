/*
 * Contract for a check that is set up with an Android Context and then asked whether it is
 * enabled, plus a shared factory for building instances.
 */
package com.galrato.c.f.probe;

import android.content.Context;

import com.galrato.c.interfaces.exception.STTException;

public interface Probe {
    boolean isEnabled() throws STTException;
    void init(Context context);

    interface ProbeFactory {
        Probe create();
    }

    /**
     * Being an interface field, this factory cannot be reassigned, and each create call returns a
     * fresh NoOpProbe.
     */
    ProbeFactory FACTORY = new ProbeFactory() {
        @Override
        public final Probe create() {
            return new NoOpProbe();
        }
    };
}
