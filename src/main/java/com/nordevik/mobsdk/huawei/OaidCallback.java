/*
 * Receives an OAID string with an availability flag, or a failure message, via invokeOaidMethod.
 */
package com.nordevik.mobsdk.huawei;

public interface OaidCallback {
    void onSuccuss(String oaid, boolean isAvailable);
    void onFail(String msg);
}
