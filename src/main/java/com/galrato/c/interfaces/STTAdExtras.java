package com.galrato.c.interfaces;

/**
 * 广告的额外信息
 */
public interface STTAdExtras {

    STTAdExtras EMPTY = new STTAdExtras() {
        @Override
        public String getStringExtra(String key, String defaultValue) {
            return defaultValue;
        }
    };

    String getStringExtra(String key, String defaultValue);
}
