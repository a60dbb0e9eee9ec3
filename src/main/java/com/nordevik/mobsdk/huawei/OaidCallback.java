package com.nordevik.mobsdk.huawei;

public interface OaidCallback {
    void onSuccuss(String oaid, boolean isAvaliable);
    void onFail(String msg);
}
