/*
 * Stand-in for the old Facebook SDK's com.facebook.share.ShareApi: a share succeeds (on the main
 * Looper) when a user is signed in, and fails otherwise.
 */
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

public final class ShareApi {
    private ShareApi() {
    }

    public static void share(ShareContent content, final FacebookCallback<Sharer.Result> callback) {
        System.out.println("ShareApi share " + content);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (AccessToken.getCurrentAccessToken() == null) {
                    callback.onError(new FacebookException("Attempted to share without an access token"));
                } else {
                    callback.onSuccess(new Sharer.Result());
                }
            }
        });
    }
}
