/*
 * Callback interface whose single method receives a boolean success flag.
 */
package com.nordevik.mobsdk.hylistener;

public interface HyVipListener {
	public void showVipDialog(boolean isSucceed);
}
