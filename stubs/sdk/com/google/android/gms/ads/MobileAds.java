/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds: initialization succeeds,
 * reported on the main Looper with the AdMob adapter READY.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;
import java.util.Map;

public class MobileAds {
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        System.out.println("MobileAds initialize");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                // Reports a single adapter, always READY, whereas the SDK lists each adapter with
                // its real state.
                final Map<String, AdapterStatus> map = new HashMap<>();
                map.put("com.google.android.gms.ads.MobileAds", new AdapterStatus() {
                    @Override
                    public State getInitializationState() {
                        return State.READY;
                    }
                });
                listener.onInitializationComplete(new InitializationStatus() {
                    @Override
                    public Map<String, AdapterStatus> getAdapterStatusMap() {
                        return map;
                    }
                });
            }
        });
    }
}
