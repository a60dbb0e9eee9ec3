/*
 * Forwards init, login, purchase and purchase-query calls by reflection to OnestoreHelper, so the
 * app runs whether or not that class is present. Each method loads the class by name, calls its
 * static getInstance and invokes the named public method on the returned object. Any failure,
 * including a missing class or method or an exception thrown inside the call, is logged and
 * swallowed.
 */
package com.nordevik.mobsdk.onestore;

import android.app.Activity;

import com.nordevik.mobsdk.log.Log;

import java.lang.reflect.Method;

public class OnestoreApiControl {
    public static OnestoreApiControl instance;

    /**
     * Creates the shared instance on first use. It holds no state, so every method's effect
     * depends only on OnestoreHelper.
     */
    public static OnestoreApiControl getInstance() {
        if (instance == null) {
            instance = new OnestoreApiControl();
        }
        return instance;
    }


    public void invokeInitOnestore(Activity activity) {
        try {
            Class<?> classType = Class.forName("com.nordevik.mobsdk.onestore.OnestoreHelper");
            Method method = classType.getDeclaredMethod("getInstance");
            // The target is null because getInstance is called as a static method.
            Object obj = method.invoke(null);

            // getMethod finds only public methods, and the parameter types must match exactly.
            Method initOnestore = classType.getMethod("initOnestore", Activity.class);
            initOnestore.invoke(obj, activity);
        } catch (Exception e) {
            Log.i("invokeInitOnestore no onestore library" + e.getMessage());
            e.printStackTrace();
        }

    }

    public void launchLoginFlow(Runnable callback) {
        try {
            Class<?> classType = Class.forName("com.nordevik.mobsdk.onestore.OnestoreHelper");
            Method method = classType.getDeclaredMethod("getInstance");
            Object obj = method.invoke(null);

            // The callback is passed through unchanged; if reflection fails it is never run.
            Method launchLoginFlow = classType.getMethod("launchLoginFlow", Runnable.class);
            launchLoginFlow.invoke(obj, callback);
        } catch (Exception e) {
            Log.i("launchLoginFlow no onestore library");
            e.printStackTrace();
        }
    }

    public void buyProduct(String sku, String payLoad) {
        try {
            Class<?> classType = Class.forName("com.nordevik.mobsdk.onestore.OnestoreHelper");
            Method method = classType.getDeclaredMethod("getInstance");
            Object obj = method.invoke(null);

            Method buyProduct = classType.getMethod("buyProduct", String.class, String.class);
            buyProduct.invoke(obj, sku, payLoad);
        } catch (Exception e) {
            Log.i("buyProduct no onestore library");
            e.printStackTrace();
        }
    }

    /**
     * Despite its name, this method invokes queryPurchasesAsyncInApp.
     */
    public void consumeAsyncInApp(){
        try {
            Class<?> classType = Class.forName("com.nordevik.mobsdk.onestore.OnestoreHelper");
            Method method = classType.getDeclaredMethod("getInstance");
            Object obj = method.invoke(null);

            Method queryPurchasesAsyncInApp = classType.getMethod("queryPurchasesAsyncInApp");
            queryPurchasesAsyncInApp.invoke(obj);
        } catch (Exception e) {
            Log.i("consumeAsyncInApp no onestore library");
            e.printStackTrace();
        }
    }

}
