/*
 * Stand-in for Play Install Referrer's com.android.installreferrer.api.ReferrerDetails: an empty
 * referrer with zero timestamps and no install version.
 */
package com.android.installreferrer.api;

public class ReferrerDetails {
    ReferrerDetails() {
    }

    public String getInstallReferrer() {
        return "";
    }

    public long getReferrerClickTimestampSeconds() {
        return 0L;
    }

    public long getInstallBeginTimestampSeconds() {
        return 0L;
    }

    public boolean getGooglePlayInstantParam() {
        return false;
    }

    public long getReferrerClickTimestampServerSeconds() {
        return 0L;
    }

    public long getInstallBeginTimestampServerSeconds() {
        return 0L;
    }

    public String getInstallVersion() {
        return null;
    }
}
