package com.galrato.c.adview.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.galrato.sdk.adview.core.NativeBuffer;

/**
 * native 库 (见 NativeLib) 提供的宿主能力.
 * 本项目没有该 native 库, 只有 UNSUPPORTED (NativeLib.create() 的结果) 与 DEFAULT (SDK 以之继续) 两个实例,
 * 二者都不提供 native 能力.
 */
public class AdHost {

    public static final AdHost UNSUPPORTED = new AdHost();
    public static final AdHost DEFAULT = new AdHost();

    public boolean canShow(Context context) {
        return false;
    }

    public int resolveIndex(int code, int mask, int shift, int offset) {
        return -1;
    }

    public Object getCacheKey(Activity activity) {
        return null;
    }

    public Object getCallback(Activity activity) {
        return null;
    }

    public View getLayoutInflater(Object host) {
        return null;
    }

    public NativeBuffer getBuffer() {
        return NativeBuffer.EMPTY;
    }
}
