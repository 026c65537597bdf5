/*
 * A marker interface that adds nothing to STTAdDataListener and gives native ads their own
 * listener type.
 */
package com.galrato.c.interfaces.feedlist;

public interface STTNativeAdListener extends STTAdDataListener {

}
