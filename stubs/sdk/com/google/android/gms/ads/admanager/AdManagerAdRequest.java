/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.admanager.AdManagerAdRequest.
 */
package com.google.android.gms.ads.admanager;

public final class AdManagerAdRequest {
    AdManagerAdRequest() {
    }

    /**
     * This builder has no targeting setters, unlike the SDK's.
     */
    public static final class Builder {
        public Builder() {
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
