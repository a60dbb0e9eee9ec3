/*
 * Bridges to an optional com.nordevik.mobsdk.samsung.SamsungPlayControl purchase controller entirely
 * through reflection. Every method resolves the class by name anew, gets its singleton through
 * getInstance, and invokes one public method with the given arguments. Nothing is cached and no
 * configuration flag is checked, so a missing library shows up only as a logged message. Results
 * arrive through the controller itself or, for product details, through the supplied callback.
 */
package com.nordevik.mobsdk.hythdsdk;

import android.app.Activity;

import com.nordevik.mobsdk.huawei.IapApiCallback;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.model.SanxProductVo;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class HySunxApi {

	public static HySunxApi instance;

	public static HySunxApi getInstance() {

		if (instance == null) {
			instance = new HySunxApi();
		}
		return instance;

	}

	/**
	 * The target must be a public initSamsung(Activity); only this method also prints the stack
	 * trace on failure.
	 */
	public void invokeInit(final Activity activity) {
				try {
					Class<?> samsungLib = Class
							.forName("com.nordevik.mobsdk.samsung.SamsungPlayControl");

					Method method = samsungLib.getDeclaredMethod("getInstance");

					Object samsungApi = method.invoke(null);
					Method init = samsungLib.getMethod("initSamsung",
							Activity.class);
					init.invoke(samsungApi, activity);

				} catch (Exception e) {
					Log.i("invokeInit no sanx library");
					e.printStackTrace();
				}
	}

	/**
	 * Arguments go to the controller's pay(String, String) untouched, and this returns before any
	 * purchase outcome is known.
	 */
	public void pay(String productId, String devPayload) {
		try {
			Class<?> samsungLib = Class
					.forName("com.nordevik.mobsdk.samsung.SamsungPlayControl");

			Method method = samsungLib.getDeclaredMethod("getInstance");

			Object samsungApi = method.invoke(null);

			Method pay = samsungLib.getMethod("pay", String.class, String.class);
			pay.invoke(samsungApi, productId, devPayload);
		} catch (Exception e) {
			Log.i("buyProduct no sanx library");
		}
	}

	public void consumePurchase(String purchaseId) {
		try {
			Class<?> samsungLib = Class
					.forName("com.nordevik.mobsdk.samsung.SamsungPlayControl");

			Method method = samsungLib.getDeclaredMethod("getInstance");

			Object samsungApi = method.invoke(null);

			Method consumePurchasedItems = samsungLib.getMethod(
					"consumePurchasedItems", String.class);
			// purchaseId is forwarded as is to consumePurchasedItems, with no check for null or
			// empty.
			consumePurchasedItems.invoke(samsungApi, purchaseId);
		} catch (Exception e) {
			Log.i("consumeAsyncInApp no sanx library");
		}
	}

	public void getOwnList() {
		try {
			Class<?> samsungLib = Class
					.forName("com.nordevik.mobsdk.samsung.SamsungPlayControl");

			Method method = samsungLib.getDeclaredMethod("getInstance");
			Object samsungApi = method.invoke(null);

			Method getOwnList = samsungLib.getMethod("getOwnList");
			// getOwnList is called with no arguments, so any owned-item data must come back
			// through the controller.
			getOwnList.invoke(samsungApi);

		} catch (Exception e) {
			Log.i("getOwnList no sanx library");
		}
	}

	public void getSamSungProductsDetails(String productIds,
										  IapApiCallback<ArrayList<SanxProductVo>> iapApiCallback) {
		try {

			Class<?> samsungLib = Class.forName("com.nordevik.mobsdk.samsung.SamsungPlayControl");
			Method method = samsungLib.getDeclaredMethod("getInstance");
			Object samsungApi = method.invoke(null);
			// The lookup uses IapApiCallback.class as the declared type, so the target's second
			// parameter must be exactly that interface. The generic type argument is erased and
			// never checked.
			Method getProducts = samsungLib.getMethod("getSamSungProductsDetails",String.class,IapApiCallback.class);
			getProducts.invoke(samsungApi, productIds,iapApiCallback);

		} catch (Exception e) {
			// When the library is missing, iapApiCallback is never invoked.
			Log.i("getSamSungProductsDetails no sanx library");
		}

	}

}
