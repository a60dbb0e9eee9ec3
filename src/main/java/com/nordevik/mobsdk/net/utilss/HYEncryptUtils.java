/*
 * Hash helper for the third-party login sign: md5 returns the lowercase hex MD5 of the text.
 */
package com.nordevik.mobsdk.net.utilss;

public class HYEncryptUtils {

    public static String md5(String text) {
        return MD5.getMD5String(text);
    }
}
