package com.galrato.c.interfaces;

public interface STTBaseListener extends STTAdListener {
    void onAdError(STTAdError error);
}
