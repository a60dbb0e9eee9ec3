/*
 * One built request (method, URL, parameters). execute sends it asynchronously through
 * OkHttpManager and answers the callback on the main thread. A POST carries the parameters as a
 * form body "k=v&k=v" with the values as given (callers URL-encode the ones that need it, and
 * signs are computed over that form). A GET puts them in the query string, URL-encoded here
 * (its callers pass plain text such as JSON, which a query may not carry raw). Null values are
 * left out. A 2xx
 * answer reaches onSucceed with the body text and the URL as built; a network failure reaches
 * onFailure with 10011, any other HTTP status with the JSON code and message of the body when it
 * has them, otherwise with the status.
 */
package com.nordevik.mobsdk.net.http;

import android.os.Handler;
import android.os.Looper;

import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.okhttp3.OkHttpManager;

import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HyHttpsRequest {
    private static final String TAG = "HyHttpsRequest";
    /**
     * Error code for a request that never got an answer (no network, host not found, timeout).
     */
    public static final int NET_ERROR = 10011;

    private final int method;
    private final String url;
    private final Map<String, String> params;

    HyHttpsRequest(int method, String url, Map<String, String> params) {
        this.method = method;
        this.url = url;
        this.params = params;
    }

    public void execute(final CommonCallBack callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        Log.d(TAG, (method == OkHttpManager.PostMethod ? "POST " : "GET ") + url);
        try {
            OkHttpManager.getInstance().postAsynBackString(url, method, formBody(), queryParams(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(handler, callBack, NET_ERROR, String.valueOf(e));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    String body;
                    try {
                        body = response.body() == null ? "" : response.body().string();
                    } catch (IOException e) {
                        fail(handler, callBack, NET_ERROR, String.valueOf(e));
                        return;
                    } finally {
                        response.close();
                    }
                    if (response.isSuccessful()) {
                        succeed(handler, callBack, body);
                        return;
                    }
                    int code = response.code();
                    String msg = "HTTP " + code + " " + response.message();
                    try {
                        JSONObject json = new JSONObject(body);
                        code = json.optInt("code", code);
                        msg = json.optString("message", msg);
                    } catch (Exception e) {
                    }
                    fail(handler, callBack, code, msg);
                }
            });
        } catch (Exception e) {
            // A URL OkHttp cannot parse.
            fail(handler, callBack, -1, "bad request " + url + ": " + e);
        }
    }

    private String formBody() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    private Map<String, String> queryParams() throws UnsupportedEncodingException {
        Map<String, String> query = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            query.put(entry.getKey(), URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return query;
    }

    private void succeed(Handler handler, final CommonCallBack callBack, final String body) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSucceed(body, url, HyHttpsRequest.this);
            }
        });
    }

    private void fail(Handler handler, final CommonCallBack callBack, final int code, final String msg) {
        Log.e(TAG + " " + url + " failed: " + code + " " + msg);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(code, msg);
            }
        });
    }
}
