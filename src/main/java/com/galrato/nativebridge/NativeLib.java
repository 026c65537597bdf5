package com.galrato.nativebridge;

import com.galrato.c.adview.core.AdHost;

/**
 * native 库 (JNI) 的 Java 入口. 本项目没有该 native 库: create() 报告 AdHost.UNSUPPORTED,
 * SDK 以 AdHost.DEFAULT 继续 (见 AdSdk.init); 原由它提供的 AES 参数取自设置 (AdUtils.getNativeString).
 */
public final class NativeLib {

    /** native 库是否已载入 */
    public static boolean np = false;
    /** native 库所在目录 */
    public static String ndp = "";

    public static AdHost create() {
        return AdHost.UNSUPPORTED;
    }

    /**
     * native 键值存储的目录; 没有 native 库, 不做事
     */
    public static void stt4(String folder) {
    }
}
