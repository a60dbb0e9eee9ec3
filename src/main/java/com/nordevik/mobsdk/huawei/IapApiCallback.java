/*
 * Typed result on success or the exception on failure; queryProductDetailsAsync forwards one.
 */
package com.nordevik.mobsdk.huawei;

public interface IapApiCallback<T> {
    void onSuccess(T result);
    void onFail(Exception ex);
}
