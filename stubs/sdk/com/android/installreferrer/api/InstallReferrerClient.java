/*
 * Stand-in for Play Install Referrer's com.android.installreferrer.api.InstallReferrerClient: the
 * connection succeeds (OK, delivered on the main Looper) and the referrer is empty.
 */
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InstallReferrerClient {
    private boolean ready;

    public static final class InstallReferrerResponse {
        public static final int OK = 0;

        private InstallReferrerResponse() {
        }
    }

    public static final class Builder {
        Builder() {
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    InstallReferrerClient() {
    }

    /**
     * The context is ignored.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final InstallReferrerStateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
            }
        });
    }

    /**
     * This answers even before the connection is ready, where the library throws.
     */
    public ReferrerDetails getInstallReferrer() {
        return new ReferrerDetails();
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }
}
