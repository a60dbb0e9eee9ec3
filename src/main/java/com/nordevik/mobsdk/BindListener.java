/*
 * Callback that receives a bind result as a single string.
 */
package com.nordevik.mobsdk;

public interface BindListener {

    public void bindResult(String result);

}
