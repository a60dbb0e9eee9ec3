/*
 * Forwards store, sign-in, OAID and ad calls by reflection to the HuaweiPlayControl and AdControl
 * classes, looked up by name at run time. Each method loads the class with Class.forName, calls
 * its static getInstance with a null receiver, finds a public method by exact parameter types and
 * invokes it with the given arguments. Eight of the eleven methods first return unless
 * HyBaseData.gAppStore equals "huawei"; invokeOnActivityResult, invokeQueryPurchases and
 * queryProductDetailsAsync run whatever the store value. Any failure, whether a missing class, a
 * missing method or an exception thrown by the target, is logged and printed, never rethrown.
 */
package com.nordevik.mobsdk.huawei;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.nordevik.mobsdk.ads.AdListener;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.status.HyBaseData;

import java.lang.reflect.Method;
import java.util.List;

public class HuaweiApiControl {
    /**
     * Public and mutable, so outside code can replace or clear it; getInstance builds a new one
     * whenever it finds null.
     */
    public static HuaweiApiControl instance = null;

    public static HuaweiApiControl getInstance() {
        if (instance == null) {
            instance = new HuaweiApiControl();
        }
        return instance;
    }

    public void invokeOaidMethod(final Activity act, OaidCallback callback) {
        // The literal is the receiver, so a null store value also returns here instead of
        // throwing.
        if (!"huawei".equals(HyBaseData.gAppStore)) {
            return;
        }
        try {
            // A missing class raises ClassNotFoundException, caught below, so in builds without it
            // the call does nothing beyond logging.
            Class clas = Class.forName("com.nordevik.mobsdk.huawei.HuaweiPlayControl");
            // getDeclaredMethod finds getInstance whatever its access; invoke with a null receiver
            // then needs it to be static and accessible, else the call fails into the catch.
            Method getInstance = clas.getDeclaredMethod("getInstance");
            Object controlInstance = getInstance.invoke(null);
            // getMethod matches only a public method whose parameter types are exactly Activity
            // and OaidCallback; a signature using a subtype would not be found.
            Method method = clas.getMethod("getOaid", Activity.class, OaidCallback.class);
            method.invoke(controlInstance, act, callback);
        } catch (Exception e) {
            // When the target itself throws, the caught exception is an InvocationTargetException
            // whose message is null, so this logs "null" and the real cause shows only in the
            // printed stack trace; the + "" keeps Log.i from receiving null.
            Log.i(e.getMessage() + "");
            e.printStackTrace();
        }
    }

    public void invokeInit(final Activity act) {
        if (!"huawei".equals(HyBaseData.gAppStore)) {
            return;
        }
        try {
            Class clas = Class.forName("com.nordevik.mobsdk.huawei.HuaweiPlayControl");
            Method getInstance = clas.getDeclaredMethod("getInstance");
            Object controlInstance = getInstance.invoke(null);
            Method method = clas.getMethod("initHuawei", Activity.class);
            method.invoke(controlInstance, act);
        } catch (Exception e) {
            Log.i(e.getMessage() + "");
            e.printStackTrace();
        }
    }

    public void invokeSignIn(final Activity act) {
        if (!"huawei".equals(HyBaseData.gAppStore)) {
            return;
        }
        try {
            Class clas = Class.forName("com.nordevik.mobsdk.huawei.HuaweiPlayControl");
            Method getInstance = clas.getDeclaredMethod("getInstance");
            Object controlInstance = getInstance.invoke(null);
            Method method = clas.getMethod("signIn", Activity.class);
            method.invoke(controlInstance, act);
        } catch (Exception e) {
            Log.i(e.getMessage() + "");
            e.printStackTrace();
        }
    }

    /**
     * Passes the sign-in result Intent through unchanged to handleSignInResult(Activity, Intent);
     * a null Intent is forwarded as is.
     */
    public void invokeSignResult(final Activity act, final Intent data) {
        if (!"huawei".equals(HyBaseData.gAppStore)) {
            return;
        }
        try {
            Class clas = Class.forName("com.nordevik.mobsdk.huawei.HuaweiPlayControl");
            Method getInstance = clas.getDeclaredMethod("getInstance");
            Object controlInstance = getInstance.invoke(null);
            Method method = clas.getMethod("handleSignInResult", Activity.class, Intent.class);
            method.invoke(controlInstance, act, data);
        } catch (Exception e) {
            Log.i(e.getMessage() + "");
            e.printStackTrace();
        }
    }

    public void invokeCreatePurchase(final Activity act, final String productId) {
        if (!"huawei".equals(HyBaseData.gAppStore)) {
            return;
        }
        try {
            Class clas = Class.forName("com.nordevik.mobsdk.huawei.HuaweiPlayControl");
            Method getInstance = clas.getDeclaredMethod("getInstance");
            Object controlInstance = getInstance.invoke(null);
            Method method = clas.getMethod("createPurchase", Activity.class, String.class);
            method.invoke(controlInstance, act, productId);
        } catch (Exception e) {
            Log.i(e.getMessage() + "");
            e.printStackTrace();
        }
    }

    /**
     * No store check here, so every call reflects into HuaweiPlayControl; where the class is
     * absent each call ends in a logged ClassNotFoundException.
     */
    public void invokeOnActivityResult(final Activity act, int requestCode, int resultCode, Intent data) {
        try {
            Class clas = Class.forName("com.nordevik.mobsdk.huawei.HuaweiPlayControl");
            Method getInstance = clas.getDeclaredMethod("getInstance");
            Object controlInstance = getInstance.invoke(null);
            // The two int parameters are looked up as int.class; invoke unboxes the Integer values
            // it receives for requestCode and resultCode.
            Method method = clas.getMethod("onActivityResult", Activity.class, int.class,int.class, Intent.class);
            method.invoke(controlInstance, act, requestCode, resultCode, data);
        } catch (Exception e) {
            Log.i(e.getMessage() + "");
            e.printStackTrace();
        }
    }

    /**
     * queryIsReady receives productType before productId, in that order.
     */
    public void invokeQueryIsReady(final Activity act, String productType, String productId) {
        if (!"huawei".equals(HyBaseData.gAppStore)) {
            return;
        }
        try {
            Class clas = Class.forName("com.nordevik.mobsdk.huawei.HuaweiPlayControl");
            Method getInstance = clas.getDeclaredMethod("getInstance");
            Object controlInstance = getInstance.invoke(null);
            Method method = clas.getMethod("queryIsReady", Activity.class, String.class, String.class);
            method.invoke(controlInstance, act,productType, productId);
        } catch (Exception e) {
            Log.i(e.getMessage() + "");
            e.printStackTrace();
        }
    }

    /**
     * Like invokeOnActivityResult, runs without the store check.
     */
    public void invokeQueryPurchases(final Activity act, String productType) {
        try {
            Class clas = Class.forName("com.nordevik.mobsdk.huawei.HuaweiPlayControl");
            Method getInstance = clas.getDeclaredMethod("getInstance");
            Object controlInstance = getInstance.invoke(null);
            Method method = clas.getMethod("queryPurchases", Activity.class, String.class);
            method.invoke(controlInstance, act, productType);
        } catch (Exception e) {
            Log.i(e.getMessage() + "");
            e.printStackTrace();
        }
    }

    public void queryProductDetailsAsync(final Activity act, List<String> list, IapApiCallback callback) {
        try {
            Class clas = Class.forName("com.nordevik.mobsdk.huawei.HuaweiPlayControl");
            Method getInstance = clas.getDeclaredMethod("getInstance");
            Object controlInstance = getInstance.invoke(null);
            // Lookup uses the erased types List and IapApiCallback, so the list's element type and
            // the callback's type argument are not checked here.
            Method method = clas.getMethod("queryProductDetailsAsync", Activity.class, List.class, IapApiCallback.class);
            method.invoke(controlInstance, act, list, callback);
        } catch (Exception e) {
            Log.i(e.getMessage() + "");
            e.printStackTrace();
        }
    }

    /**
     * Targets AdControl rather than HuaweiPlayControl and takes the Application instead of an
     * Activity.
     */
    public void adInit(Application application) {
        if (!"huawei".equals(HyBaseData.gAppStore)) {
            return;
        }
        try {
            Class clas = Class.forName("com.nordevik.mobsdk.huawei.AdControl");
            Method getInstance = clas.getDeclaredMethod("getInstance");
            Object controlInstance = getInstance.invoke(null);
            Method method = clas.getMethod("adInit", Application.class);
            method.invoke(controlInstance, application);
        } catch (Exception e) {
            Log.i(e.getMessage() + "");
            e.printStackTrace();
        }
    }

    /**
     * rewardId and adListener are passed straight to AdControl.showHwRewardAd after the store
     * check.
     */
    public void showHwRewardAd(Activity activity, String rewardId, AdListener adListener) {
        if (!"huawei".equals(HyBaseData.gAppStore)) {
            return;
        }
        try {
            Class clas = Class.forName("com.nordevik.mobsdk.huawei.AdControl");
            Method getInstance = clas.getDeclaredMethod("getInstance");
            Object controlInstance = getInstance.invoke(null);
            Method method = clas.getMethod("showHwRewardAd", Activity.class, String.class, AdListener.class);
            method.invoke(controlInstance, activity, rewardId, adListener);
        } catch (Exception e) {
            Log.i(e.getMessage() + "");
            e.printStackTrace();
        }
    }

}
