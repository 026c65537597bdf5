package com.galrato.c.g.a.window;

import android.os.Build;
import android.view.View;
import android.view.Window;

import com.galrato.c.common.log.Logger;
import com.galrato.c.interfaces.exception.STTException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class WindowResolver {

    public static Window getWindowFromView(final View view) throws STTException {
        if (Build.VERSION_CODES.M >= Build.VERSION.SDK_INT) {
            throw new STTException("not support");
        }

        try {
            // the root view keeps its window in the hidden field mWindow
            View root = view.getRootView();
            Logger.d("ADHCKHLPER", "Get window from view.getRootView()");
            Field field = root.getClass().getDeclaredField("mWindow");
            if (field == null) {
                throw new STTException("window not found");
            }
            field.setAccessible(true);
            return (Window) field.get(root);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("ADHCKHLPER", e.toString());
            throw new STTException("getWindowByView onCatchException", e);
        }
    }

    public static Window getTopWindow() throws STTException {
        if (Build.VERSION_CODES.M >= Build.VERSION.SDK_INT) {
            throw new STTException("not support");
        }
        try {
            Class windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            Method getInstanceMethod = windowManagerGlobalClass.getDeclaredMethod("getInstance");
            Object windowManagerGlobal = getInstanceMethod.invoke(null, (Object[]) null);
            Field mViewsField = windowManagerGlobalClass.getDeclaredField("mViews");
            mViewsField.setAccessible(true);

            ArrayList mViews = (ArrayList) mViewsField.get(windowManagerGlobal);
            View topView = (View) mViews.get(mViews.size() - 1);
            return getWindowFromView(topView);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("ADHCKHLPER", e.toString());
            throw new STTException("getTopWindow exception", e);
        }
    }
}
