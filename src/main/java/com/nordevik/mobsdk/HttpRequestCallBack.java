/*
 * Callback that receives the result of an HTTP request as text.
 */
package com.nordevik.mobsdk;

public interface HttpRequestCallBack {
    /**
     * 请求的回调
     * @param result
     */
    public void httpRequestCallBackListener(String result);
}
