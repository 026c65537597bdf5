package com.galrato.c.adview.core;

/**
 * native 库的编号: CODE_* 为 AdUtils.getNativeString 的字符串编号, index* 为 native 库就绪时由 AdHost.resolveIndex 得出的下标
 */
public final class AdCodes {

    /** AES 密钥 */
    public static final int CODE_R = 1;
    /** AES transformation */
    public static final int CODE_S = 2;
    /** AES 算法 */
    public static final int CODE_T = 3;

    public static int baseIndex;
    public static int index161;
    public static int index49680;
    public static int index49667;
    public static int index4;
    public static int index36870;
    public static int index36882;
    public static int index49669;
    public static int index36871;
    public static int index49674;
    public static int index41480;
    public static int index36879;
    public static int index162;
    public static int index49673;
    public static int index35341;
    public static int index35339;
    public static int index36876;
    public static int index49678;
    public static int index49681;
    public static int index49683;
}
