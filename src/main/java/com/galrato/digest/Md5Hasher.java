/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as lowercase hex. md5Hex calls
 * md5Bytes, which encodes the text; digestBytes wraps those bytes in a stream, and digestStream
 * reads it into a MessageDigest. Each stage catches any Throwable, logs it and returns null, so
 * md5Hex gives null instead of throwing.
 */
package com.galrato.digest;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

 /**
  * @Description: MD5 摘要算法
  */

public final class Md5Hasher {
    private static final String TAG = "data";

    public static String md5Hex(String data) {

        // hash - hex.
        if (data == null)
            return null;

        // one-way the data.
        byte[] hash = md5Bytes(data);
        if (hash == null)
            return null;

        // generate the string.
        StringBuffer buffer = new StringBuffer();
        // The 16 digest bytes yield a 32-character string.
        for (int i = 0; i < hash.length; i++) {
            // %02x pads each byte to two digits and prints a negative byte unsigned, so -1 becomes
            // "ff".
            buffer.append(String.format("%02x", hash[i]));
        }
        return buffer.toString();
    }

    // bytes.
    private static byte[] md5Bytes(String data) {
        // generate the bytes.
        if(data == null)
            return null;
        byte[] bytes = null;
        try {
            byte[] raw = data.getBytes("utf-8");
            if(raw!=null){
                bytes = digestBytes(raw, raw.length);
            }
        } catch (Throwable t) {
            Log.w(TAG, t);
            t.printStackTrace();
        }
        return bytes;
    }

    // bytes.
    private static byte[] digestBytes(byte[] data, int length) {
        if(data == null)
            return null;

        // generate the digest.
        byte[] bytes = null;
        try {
            // Only the first length bytes of data are hashed.
            ByteArrayInputStream bais = new ByteArrayInputStream(data, 0, length);
            bytes = digestStream(bais);
            bais.close();
        } catch (Throwable t) {
            Log.w(TAG, t);
            t.printStackTrace();
        }

        return bytes;
    }

    // input-stream.
    private static byte[] digestStream(InputStream input) {

        // digest from the stream.
        byte[] bytes = null;
        try {
            // message digest (md5)
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance("MD5"); //$NON-NLS-1$
            // Feeds each chunk of c bytes read and stops when read returns -1 at end of stream.
            for (int c = input.read(buffer); c != -1; c = input.read(buffer))
                digest.update(buffer, 0, c);
            bytes = digest.digest();

        } catch (Throwable t) {
            Log.w(TAG, t);
            t.printStackTrace();
        }

        return bytes;
    }
}
