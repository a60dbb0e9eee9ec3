/*
 * Stand-in for the Facebook SDK's com.facebook.login.LoginManager.
 *
 * There is one local Facebook user per install: its id (15 digits) is made on first login and
 * kept in the SharedPreferences file "facebook_stub". logInWithReadPermissions /
 * logInWithPublishPermissions start, for result with request code 64206, an Intent (action
 * com.facebook.stub.LOGIN) that already carries the user id and a fresh access token in its
 * extras, plus the boolean extra "sdk_stub_deliver" = true. Nothing launches it: whoever plays the
 * player (console or test) hands the started Intent back to the activity as the result, e.g. with
 * Robolectric: IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
 * shadowOf(activity).receiveResult(r.intent, Activity.RESULT_OK, r.intent). The app passes it to
 * CallbackManager.onActivityResult, which calls the registered FacebookCallback<LoginResult>:
 * RESULT_OK with the extras -> onSuccess (and the current AccessToken / Profile are set),
 * RESULT_CANCELED -> onCancel, anything else -> onError.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;
import java.util.Random;
import java.util.UUID;

public class LoginManager {
    private static final String EXTRA_USER_ID = "com.facebook.stub.USER_ID";
    private static final String EXTRA_TOKEN = "com.facebook.stub.ACCESS_TOKEN";

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra(EXTRA_USER_ID) != null) {
                    AccessToken token = new AccessToken(data.getStringExtra(EXTRA_TOKEN), FacebookSdk.getApplicationId(), data.getStringExtra(EXTRA_USER_ID));
                    AccessToken.setCurrentAccessToken(token);
                    Profile.setCurrentProfile(new Profile(token.getUserId()));
                    callback.onSuccess(new LoginResult(token));
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(new FacebookException("Unexpected login result " + resultCode));
                }
                return true;
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        startLogin(activity, permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        startLogin(activity, permissions);
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        return this;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    private void startLogin(Activity activity, Collection<String> permissions) {
        SharedPreferences prefs = activity.getSharedPreferences("facebook_stub", Context.MODE_PRIVATE);
        String userId = prefs.getString("user_id", null);
        if (userId == null) {
            Random random = new Random();
            StringBuilder sb = new StringBuilder("10");
            while (sb.length() < 15) {
                sb.append(random.nextInt(10));
            }
            userId = sb.toString();
            prefs.edit().putString("user_id", userId).apply();
        }
        Intent intent = new Intent("com.facebook.stub.LOGIN");
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_TOKEN, "EAA" + UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", ""));
        intent.putExtra("sdk_stub_deliver", true);
        System.out.println("LoginManager logIn user=" + userId + " permissions=" + permissions);
        activity.startActivityForResult(intent, CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }
}
