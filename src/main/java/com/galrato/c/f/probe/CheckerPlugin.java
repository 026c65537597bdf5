/*
 * Adapts a Probe into the Checker service: the constructor registers the base controller under
 * Checker.class and takes its delegate from Probe.FACTORY. After that, init and isEnabled simply
 * forward to the delegate.
 */
package com.galrato.c.f.probe;

import android.content.Context;

import com.galrato.c.interfaces.exception.STTException;
import com.galrato.services.BaseAdController;

public final class CheckerPlugin extends BaseAdController implements Checker {
    private Probe probe;

    public CheckerPlugin() {
        super(Checker.class);
        // FACTORY is an interface constant that returns a new NoOpProbe, so isEnabled here always
        // answers false.
        this.probe = Probe.FACTORY.create();
    }

    @Override
    public final void init(Context context) {
        super.initialize(context);
        probe.init(context);
    }

    @Override
    public final boolean isEnabled() throws STTException {
        return probe.isEnabled();
    }
}
