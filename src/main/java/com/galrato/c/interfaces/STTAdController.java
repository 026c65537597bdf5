package com.galrato.c.interfaces;

import android.app.Activity;
import android.view.ViewGroup;

import com.galrato.c.v.b.adcontrol.AdExtras;

public interface STTAdController {
    boolean show(Activity activity);

    boolean show(ViewGroup adContainer);

    boolean show();

    STTAdController EMPTY = new STTAdController() {
        @Override
        public boolean show(Activity activity) {
            return false;
        }

        @Override
        public boolean show(ViewGroup adContainer) {
            return false;
        }

        @Override
        public boolean show() {
            return false;
        }

        @Override
        public STTAdExtras getAdExtras() {
            return AdExtras.create();
        }
    };

    STTAdExtras getAdExtras();
}
