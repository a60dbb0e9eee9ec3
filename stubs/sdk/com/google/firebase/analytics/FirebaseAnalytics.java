/*
 * Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics: every call
 * prints what it is given (System.out, prefixed "FirebaseAnalytics"). The app instance id is made
 * once per install and kept in the SharedPreferences file "firebase_stub".
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.UUID;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final Context context;

    /**
     * Only ANALYTICS_STORAGE here; the real enum also has AD_STORAGE, AD_USER_DATA and
     * AD_PERSONALIZATION.
     */
    public enum ConsentType {
        ANALYTICS_STORAGE
    }

    /**
     * Only GRANTED here; the real enum also has DENIED.
     */
    public enum ConsentStatus {
        GRANTED
    }

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        System.out.println("FirebaseAnalytics setConsent " + consentSettings);
    }

    public Task<String> getAppInstanceId() {
        SharedPreferences prefs = context.getSharedPreferences("firebase_stub", Context.MODE_PRIVATE);
        String id = prefs.getString("app_instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("app_instance_id", id).apply();
        }
        return Tasks.forResult(id);
    }

    public void setUserId(String id) {
        System.out.println("FirebaseAnalytics setUserId " + id);
    }

    public void setUserProperty(String name, String value) {
        System.out.println("FirebaseAnalytics setUserProperty " + name + "=" + value);
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder sb = new StringBuilder("{");
        if (params != null) {
            for (String key : params.keySet()) {
                if (sb.length() > 1) {
                    sb.append(", ");
                }
                sb.append(key).append('=').append(params.get(key));
            }
        }
        sb.append('}');
        System.out.println("FirebaseAnalytics logEvent " + name + " " + sb);
    }
}
