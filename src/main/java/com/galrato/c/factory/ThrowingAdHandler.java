package com.galrato.c.factory;

import com.galrato.c.common.lifecycle.Recyclable;
import com.galrato.c.engine.request.model.AdRequest;
import com.galrato.c.interfaces.exception.STTException;

public class ThrowingAdHandler extends Recyclable implements AdRequestChain {
    @Override
    public void handle(AdRequest request) throws STTException {
        throw new STTException(11, "expionhler");
    }
}
