/*
 * Callback that reports a boolean success flag together with a string code.
 */
package com.nordevik.mobsdk.hylistener;

public interface HyZfGuaidListener {
	public void result(boolean isSuccess,String zfCode);
}
