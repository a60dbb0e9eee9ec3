/*
 * Standard Base64 (with '=' padding, no line breaks) of a byte array as a String.
 */
package com.nordevik.mobsdk.net.utilss;

public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
