/*
 * Stand-in for the Facebook SDK's com.facebook.internal.CallbackManagerImpl: one callback per
 * request code (Login 64206, Share 64207, as in the real SDK).
 */
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {
    public static final int LOGIN_REQUEST_CODE = 64206;
    public static final int SHARE_REQUEST_CODE = 64207;

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        // Unlike the SDK, which then tries its static callbacks, an unregistered request code just
        // gives false.
        if (callback == null) {
            return false;
        }
        return callback.onActivityResult(resultCode, data);
    }
}
