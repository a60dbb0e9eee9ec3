/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdError (the stand-in's ads never
 * fail, so none is made; the type is what the callbacks are declared with).
 */
package com.google.android.gms.ads;

public class AdError {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
