/*
 * Wraps an optional Naver lounge SDK class by reflection. The class is looked up once and cached.
 * initNaverLounge passes three configured strings to its static initModule, and startHome opens
 * its home screen. When the class is absent, every call returns quietly without throwing.
 */
package com.nordevik.mobsdk.hythdsdk;

import android.app.Activity;
import android.text.TextUtils;

import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.statistics.util.Util;

import java.lang.reflect.Method;

public class HyNaverUtil {
	
	private static final String NAVER_LOUNGE_CLASS = "com.navercorp.nng.android.sdk.NNGLink";
	private static HyNaverUtil mInstance = null;
	private Class<?> naverClass;
	
	public static HyNaverUtil getInstance(){
		if(mInstance == null)
			mInstance = new HyNaverUtil();
		return mInstance;
	}
	
	/**
	 * A failed lookup leaves naverClass null, so the next call tries Class.forName again instead
	 * of remembering the miss.
	 */
	private Class<?> getNaverClass(){
		if(naverClass == null){
			try{
				naverClass = Class.forName(NAVER_LOUNGE_CLASS);
			}catch (Exception e) {
				Log.dDebug("HyNaverUtil not found "+e.getMessage());
			}
		}
		return naverClass;
	}
	
	public boolean hasNaverClass(){
		return getNaverClass() != null;
	}
	
	public void initNaverLounge(Activity activity){
		if(!hasNaverClass())
			return ;
		
		String loungeId = Util.getString(activity, "lounge_id");
		String clientId = Util.getString(activity, "naver_client_id");
		String clientSecret = Util.getString(activity, "naver_client_secret");
		// Only whether the secret is empty or set is logged, never its value.
		Log.dDebug("naver loungeId:"+loungeId+" clientId: "+clientId+" secret: "+(TextUtils.isEmpty(clientSecret) ? "empty" : "set"));
		// Initialization is skipped when any of the three values is null or empty.
		if(TextUtils.isEmpty(loungeId) || TextUtils.isEmpty(clientId) || TextUtils.isEmpty(clientSecret))
			return ;
		
		try{
			Method initModule = naverClass.getMethod("initModule", 
					Activity.class, String.class, String.class, String.class);
			// A null target makes this a static call; any failure is logged and not rethrown.
			initModule.invoke(null, activity, loungeId, clientId, clientSecret);
		}catch (Exception e) {
			Log.dDebug("initNaverLounge fail: "+e.getMessage());
		}
		
	}
	
	public void startHome(Activity activity){
		if(!hasNaverClass())
			return ;
		try{
			Method startHome = naverClass.getMethod("startHome", Activity.class);
			// Reuses the class cached by hasNaverClass and calls the static startHome with the
			// activity.
			startHome.invoke(null, activity);
		}catch (Exception e) {
			Log.dDebug("startHome fail: "+e.getMessage());
		}
	}
}
