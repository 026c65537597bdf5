package com.galrato.c.interfaces;

public interface STTAdListener {

    STTAdListener EMPTY = new STTAdListener() {};
}
