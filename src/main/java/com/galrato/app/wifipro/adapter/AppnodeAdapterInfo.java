package com.galrato.app.wifipro.adapter;

import android.graphics.drawable.Drawable;

public class AppnodeAdapterInfo {
    public Drawable m_appIcon;
    public String m_appName;
    public boolean m_isSelect = true;
}
