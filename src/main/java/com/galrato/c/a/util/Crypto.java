/*
 * Encrypts strings to uppercase hex and decrypts such hex back into strings with a symmetric
 * cipher whose key, transformation and key algorithm are fetched as native strings through
 * AdUtils. The static initializer and each public entry call loadKeys, so the shared static values
 * are filled on first need and kept afterwards. encrypt turns UTF-8 bytes into cipher bytes
 * through encryptBytes and then into hex. decrypt parses hex pairs into bytes and passes them,
 * with the loaded key, to decryptBytes, and wraps any failure in STTException.
 */
package com.galrato.c.a.util;

import android.text.TextUtils;

import com.galrato.c.common.log.Logger;
import com.galrato.util.AdUtils;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.adview.core.AdCodes;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {
    /**
     * Filled by loadKeys; used only as the key algorithm name in decryptBytes, while
     * transformation below is what Cipher.getInstance receives in both directions.
     */
    static String algorithm = "";
    static String transformation = "";
    private static String key = "";
    private static final Object lock = "ase";

    static {
        loadKeys();
    }

    private static void loadKeys() {
        // Returns early once all three values are non-empty; if any is still empty, all three are
        // fetched again.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(transformation) && !TextUtils.isEmpty(algorithm)) {
            Logger.d("AESECTITY", "itsuces ally");
            return;
        }
        key = AdUtils.getNativeString(AdCodes.CODE_R);
        transformation = AdUtils.getNativeString(AdCodes.CODE_S);
        algorithm = AdUtils.getNativeString(AdCodes.CODE_T);
        Logger.d("AESECTITY", "itsuces , at = " + algorithm);
    }

    private static byte[] decryptBytes(byte[] encrypted, String key) {
        try {
            byte[] aesEncKey = toKeyBytes(key);
            SecretKeySpec aesKS = new SecretKeySpec(aesEncKey, algorithm);
            Cipher cipher = Cipher.getInstance(transformation);
            // Mode 2 is Cipher.DECRYPT_MODE; the checked cipher errors caught below are printed
            // and turn into a null return rather than an exception.
            cipher.init(2, aesKS);
            byte[] encDate = cipher.doFinal(encrypted);
            return encDate;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e2) {
            e2.printStackTrace();
        } catch (InvalidKeyException e3) {
            e3.printStackTrace();
        } catch (IllegalBlockSizeException e4) {
            e4.printStackTrace();
        } catch (BadPaddingException e5) {
            e5.printStackTrace();
        }
        return null;
    }

    public static String encrypt(String in) {
        loadKeys();
        byte[] data = encryptBytes(in, key);
        StringBuffer buffer = new StringBuffer();
        // Each byte is masked to 0..255 and padded to two digits, e.g. -1 becomes 255 and then
        // "FF", and 10 becomes "a", then "0A".
        for (int n = 0; n < data.length; n++) {
            int i = data[n] & 255;
            String str = Integer.toHexString(i);
            if (str.length() == 1) {
                str = "0" + str;
            }
            buffer.append(str.toUpperCase());
        }
        return buffer.toString();
    }

    private static byte[] encryptBytes(String in, String key) {
        try {
            byte[] k = toKeyBytes(key);
            // The key spec is built with the literal name "AES", whereas decryptBytes uses the
            // loaded algorithm value.
            SecretKeySpec ks = new SecretKeySpec(k, "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            byte[] inContent = in.getBytes("utf-8");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, ks);
            byte[] raw = cipher.doFinal(inContent);
            return raw;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e2) {
            e2.printStackTrace();
        } catch (InvalidKeyException e3) {
            e3.printStackTrace();
        } catch (UnsupportedEncodingException e4) {
            e4.printStackTrace();
        } catch (IllegalBlockSizeException e5) {
            e5.printStackTrace();
        } catch (BadPaddingException e6) {
            e6.printStackTrace();
        }
        return null;
    }

    /**
     * Converts with the platform default charset; a null key yields a new 24-byte array.
     */
    private static byte[] toKeyBytes(String key) {
        if (key != null) {
            return key.getBytes();
        }
        return new byte[24];
    }

    public static String decrypt(String keyString) throws STTException {
        String key;
        try {
            loadKeys();
            byte[] data = null;
            // An empty string leaves data null, and the failure this causes in the cipher call is
            // caught below and rethrown as STTException.
            if (keyString.length() > 0) {
                data = new byte[(keyString.length() / 2)];
                for (int i = 0; i < keyString.length() / 2; i++) {
                    // Each pair is high digit times 16 plus low digit, e.g. "3F" gives 3*16+15 =
                    // 63; an odd trailing character is ignored and a non-hex character throws
                    // NumberFormatException.
                    data[i] = (byte) ((Integer.parseInt(keyString.substring(i * 2, (i * 2) + 1), 16) * 16) + Integer.parseInt(keyString.substring((i * 2) + 1, (i * 2) + 2), 16));
                }
            }
            String str = Crypto.key;
            if (!TextUtils.isEmpty(str)) {
                // substring from 0 to the full length yields the whole string.
                key = str.substring(0, str.length());
            } else {
                key = "";
            }
            // A null from decryptBytes makes this constructor throw, which the catch turns into
            // STTException; bytes are read with the default charset.
            return new String(decryptBytes(data, key));
        } catch (Exception e) {
            throw new STTException(e);
        }
    }
}
