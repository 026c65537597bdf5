/*
 * Single-method callback with a shared EMPTY instance whose call does nothing.
 */
package com.galrato.c.activity;

public interface ActivityCallback {
    ActivityCallback EMPTY = new ActivityCallback() {
        @Override
        public final void call() {
        }
    };

    void call();
}
