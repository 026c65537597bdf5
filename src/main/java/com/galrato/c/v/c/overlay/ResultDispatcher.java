package com.galrato.c.v.c.overlay;

/**
 * TapStyle 会话的结果分发者; 不接触任何触摸事件.
 */
public final class ResultDispatcher {
}
