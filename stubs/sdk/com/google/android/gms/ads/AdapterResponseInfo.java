/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdapterResponseInfo: the stand-in's
 * ads always come from the AdMob network itself.
 */
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    public String getAdSourceName() {
        return "AdMob Network";
    }

    public String getAdSourceId() {
        return "5450213213286189855";
    }

    public String getAdSourceInstanceName() {
        return "AdMob (default)";
    }

    public String getAdSourceInstanceId() {
        return "0";
    }
}
