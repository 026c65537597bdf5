package com.galrato.c.v.view;

public interface DrawListener {
    void onFirstDraw();
}
