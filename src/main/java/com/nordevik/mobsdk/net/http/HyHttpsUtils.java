/*
 * Entry point of the SDK's request chain:
 * getInstance().post()|get().url(..).addMapParams(..).build().execute(callback).
 * post() and get() each start a fresh Builder, so requests built at the same time on different
 * threads do not share state.
 */
package com.nordevik.mobsdk.net.http;

import com.nordevik.mobsdk.okhttp3.OkHttpManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class HyHttpsUtils {
    private static volatile HyHttpsUtils instance;

    public static HyHttpsUtils getInstance() {
        if (instance == null) {
            synchronized (HyHttpsUtils.class) {
                if (instance == null) {
                    instance = new HyHttpsUtils();
                }
            }
        }
        return instance;
    }

    public Builder post() {
        return new Builder(OkHttpManager.PostMethod);
    }

    public Builder get() {
        return new Builder(OkHttpManager.GetMethod);
    }

    public static class Builder {
        private final int method;
        private String url;
        private final Map<String, String> params = new LinkedHashMap<String, String>();

        Builder(int method) {
            this.method = method;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Copies the map, so later changes to the caller's map do not reach this request.
         */
        public Builder addMapParams(Map<String, String> map) {
            if (map != null) {
                params.putAll(map);
            }
            return this;
        }

        public HyHttpsRequest build() {
            return new HyHttpsRequest(method, url, params);
        }
    }
}
