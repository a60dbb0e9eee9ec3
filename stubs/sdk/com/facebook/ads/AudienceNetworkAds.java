/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.AudienceNetworkAds: initialize only
 * prints.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
        System.out.println("AudienceNetworkAds initialize");
    }
}
