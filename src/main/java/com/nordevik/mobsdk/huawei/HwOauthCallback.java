/*
 * Callback for a sign-in outcome: success carries no data, failure a message.
 */
package com.nordevik.mobsdk.huawei;

public interface HwOauthCallback {
    void loginSuccess();
    void loginFail(String msg);
}
