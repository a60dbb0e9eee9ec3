/*
 * Callback of one SDK request, answered on the main thread. onSucceed gets the raw response body
 * (any 2xx answer, whatever its JSON code), the URL the request was built with and the request;
 * onFailure gets an error code (10011 for a network failure, otherwise the server's code or the
 * HTTP status) and a non-null message. The base methods only log; callers override both and call
 * super first.
 */
package com.nordevik.mobsdk.net.http;

import com.nordevik.mobsdk.log.Log;

public class CommonCallBack {
    private static final String TAG = "CommonCallBack";

    public void onSucceed(String result, String url, HyHttpsRequest request) {
        Log.d(TAG, "onSucceed url=" + url);
    }

    public void onFailure(int errCode, String msg) {
        Log.e(TAG + " onFailure code=" + errCode + " msg=" + msg);
    }
}
