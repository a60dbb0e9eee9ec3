/*
 * Result callback from the SDK manager to the activity: success with a result string, failure
 * with a message, or cancel.
 */
package com.mu.data;

public interface RXSdkCallBack {
    void onSuccess(String result);

    void onFail(String message);

    void onCancel();
}
