/*
 * Forwards init, payment and teardown calls to an optional com.nordevik.mobsdk.hyali.HyAliControl
 * class found by reflection, so the SDK still runs when that library is absent. Each call first
 * returns early unless isHyAli finds a non-empty "hyali" value. It then resolves the class,
 * fetches its singleton through getInstance and invokes the named method. Any lookup or invocation
 * failure is logged and swallowed, so callers get no result and no exception.
 */
package com.nordevik.mobsdk.hythdsdk;

import android.app.Activity;
import android.text.TextUtils;

import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.statistics.util.Util;

import java.lang.reflect.Method;

public class HyAliApi {

    public static HyAliApi instance;

    /**
     * Lazily creates the shared object on first call; later calls return the same object held in
     * the public instance field.
     */
    public static HyAliApi getInstance() {
        if (instance == null) {
            instance = new HyAliApi();
        }
        return instance;
    }

    public void init(final Activity activity) {

        if(!isHyAli(activity))return;

        try {
            Class<?> hyAliCls = Class.forName("com.nordevik.mobsdk.hyali.HyAliControl");
            Method getInstance = hyAliCls.getDeclaredMethod("getInstance");
            Object ins = getInstance.invoke(null);
            // getMethod finds only public methods, so HyAliControl must declare a public init
            // taking exactly one Activity.
            Method init = hyAliCls.getMethod("init", Activity.class);
            init.invoke(ins, activity);
        } catch (Exception e) {
            Log.i("invokeInit no ali library");
            e.printStackTrace();
        }

    }

    public void pay(Activity activity, String orderInfo) {

        if(!isHyAli(activity))return;

        try {
            Class<?> hyAliCls = Class.forName("com.nordevik.mobsdk.hyali.HyAliControl");
            Method getInstance = hyAliCls.getDeclaredMethod("getInstance");
            Object ins = getInstance.invoke(null);
            Method pay = hyAliCls.getMethod("pay", Activity.class, String.class);
            // orderInfo is passed through unchanged, so a null value reaches the target as null.
            pay.invoke(ins, activity, orderInfo);
        } catch (Exception e) {
            Log.i("invokeInit no ali library");
        }
    }

    public void onDestroy(Activity activity) {

        if(!isHyAli(activity))return;

        try {
            Class<?> hyAliCls = Class.forName("com.nordevik.mobsdk.hyali.HyAliControl");
            Method getInstance = hyAliCls.getDeclaredMethod("getInstance");
            Object ins = getInstance.invoke(null);
            // The target onDestory takes no arguments, so the activity is used here only for the
            // isHyAli gate.
            Method onDestory = hyAliCls.getMethod("onDestory");
            onDestory.invoke(ins);
        } catch (Exception e) {
            Log.i("invokeInit no ali library");
        }
    }
    
    /**
     * True when the string Util.getString returns for key hyali is neither null nor empty.
     */
    public boolean isHyAli(Activity activity){
    	return !TextUtils.isEmpty(Util.getString(activity, "hyali"));
    }
}
