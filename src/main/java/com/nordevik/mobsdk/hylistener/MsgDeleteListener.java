/*
 * Serializable callback with one no-argument method that signals success.
 */
package com.nordevik.mobsdk.hylistener;

import java.io.Serializable;

public interface MsgDeleteListener extends Serializable{
	public void success();
}
