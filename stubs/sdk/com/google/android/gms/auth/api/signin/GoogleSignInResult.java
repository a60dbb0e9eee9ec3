/*
 * Stand-in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignInResult.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;
    private final Status status;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public boolean isSuccess() {
        // Only code 0 counts as success here; Play services' Status.isSuccess also accepts
        // negative codes such as SUCCESS_CACHE.
        return status.getStatusCode() == 0;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public Status getStatus() {
        return status;
    }
}
