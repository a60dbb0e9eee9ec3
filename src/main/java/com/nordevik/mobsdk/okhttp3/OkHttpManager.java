/*
 * Builds one shared OkHttp client and sends GET or POST requests through it asynchronously. The
 * client uses 30-second timeouts, a connection pool and a custom TLS setup. The constructor,
 * reached through getInstance, runs installTrustManager first so the SSL socket factory is set on
 * okBuilder before build() creates the client. postAsynBackString picks the HTTP method from an
 * int flag, attaches the shared header builder and hands the call to the caller's Callback, so
 * results arrive only there. Server certificate chains are checked by the platform's default X509
 * trust manager, and hostnames by the platform's default verifier.
 */
package com.nordevik.mobsdk.okhttp3;

import android.text.TextUtils;

import com.nordevik.mobsdk.log.Log;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class OkHttpManager {
    /**
     * These flags are compared against methodOkhttp in postAsynBackString, where any value other
     * than PostMethod, not only GetMethod, produces a GET.
     */
    public static int GetMethod = 2;
    public static int PostMethod = 1;
    /**
     * The field is volatile so that the double-checked locking in getInstance never hands another
     * thread a half-built instance.
     */
    private static volatile OkHttpManager instance;
    /**
     * This field is static, so each construction replaces the client that every instance uses;
     * getInstance normally constructs only once.
     */
    private static OkHttpClient okHttpClient;
    private String url = "";
    /**
     * This string is used as the value of every default header, not as a Charset object.
     */
    private String encode = "utf8";
    /**
     * The timeouts are in milliseconds and are read when okBuilder is initialised. They must stay
     * declared above okBuilder, because field initialisers run in textual order and a later
     * declaration would be read as 0, which OkHttp treats as no timeout.
     */
    private int readTimeout = 30000;
    private int connectTimeout = 30000;
    private int writeTimeout = 30000;
    private String TAG = "nordevik";
    private RequestBody requestBody;
    /**
     * Any hostname in this array is always rejected by the verifier; the array starts empty.
     */
    private static String[] VERIFY_HOST_NAME_ARRAY = new String[0];
    /**
     * The connection pool keeps up to 15 idle connections, each for up to 20 seconds.
     */
    private OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
            .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            .hostnameVerifier(createHostnameVerifier())
            .connectionPool(new ConnectionPool(15, 20, TimeUnit.SECONDS))
            .followRedirects(true);

    public OkHttpManager() {
        // This call must come before okBuilder.build(), because it installs the socket factory and
        // trust manager on the builder.
        installTrustManager();
        okHttpClient = okBuilder.build();
        // Each request takes a fresh Headers from this builder, so any header added to it later
        // applies to all later requests.
        headers = new Headers.Builder()
                .add("Accept-Charset", encode)
                .add("Accept-Encoding", encode)
                .add("Accept", encode)
                .add("Content-Type", encode)
                .add("Cache-Control", "no-cache")
                .add("Pragma", "no-cache");

    }

    /**
     * Only the first caller to find the field null constructs the instance; the second null check
     * inside the lock stops a waiting thread from building a second one.
     */
    public static OkHttpManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                if (instance == null) {
                    instance = new OkHttpManager();
                }
            }
        }
        return instance;
    }

    private Headers.Builder headers;

    /**
     * A POST sends jsonData as a body labelled form-urlencoded and ignores paramsMap. A GET
     * ignores jsonData and appends the paramsMap entries to the query, skipping empty keys or
     * values: a map {a=1, b=} adds only a=1. The method always returns null; the response reaches
     * only the Callback.
     */
    public String postAsynBackString(String url, int methodOkhttp, String jsonData, Map<String, String> paramsMap, Callback callback) {
        String method = "GET";
        if (PostMethod == methodOkhttp) {
            method = "POST";
        }

        Request.Builder requestBuilder = new Request.Builder();
        if ("POST".equals(method)) {
            requestBuilder.url(url);
            requestBuilder.headers(headers.build());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), jsonData);
            if (requestBody != null) {
                requestBuilder.method(method, requestBody);
            }
        } else {
            // A URL that HttpUrl.parse rejects gives null here, and the newBuilder call then
            // throws; a null paramsMap also throws on the next line.
            HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                if (entry != null && !TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    // Keys and values are treated as already percent-encoded, so callers must pass
                    // encoded text.
                    builder.addEncodedQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            requestBuilder.url(builder.build());
            requestBuilder.headers(headers.build());
        }

        Request request = requestBuilder.build();
        Call call = okHttpClient.newCall(request);
        // The request runs on OkHttp's dispatcher threads, so the callback is invoked off the
        // calling thread.
        call.enqueue(callback);
        return null;
    }

    /**
     * Returns the first X509TrustManager from the default factory initialised with a null
     * KeyStore, which means the platform's installed certificate authorities. It returns null if
     * there is none or if setup throws.
     */
    private static X509TrustManager getSystemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Wraps the system trust manager and installs the wrapper both on okBuilder and as the
     * process-wide default socket factory for HttpsURLConnection, which affects every
     * HttpsURLConnection opened afterwards in the app.
     */
    public void installTrustManager() {
        final X509TrustManager systemTrustManager = getSystemTrustManager();
        // Trust manager that checks server chains against the system trust store
        final TrustManager[] trustManagers = new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                try {
                    // The result of this expiry check is only logged; acceptance is decided by the
                    // system trust manager below.
                    chain[0].checkValidity();
                } catch (Exception e) {

                    Log.d("installTrustManager:" + e.getMessage());
                }
                // Without a system trust manager, every server chain is rejected.
                if (systemTrustManager == null) {
                    throw new CertificateException("no system trust manager");
                }
                systemTrustManager.checkServerTrusted(chain, authType);
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                if (systemTrustManager != null) {
                    return systemTrustManager.getAcceptedIssuers();
                }
                return new X509Certificate[]{};
            }
        }};

        // Install the trust manager for OkHttp and HttpsURLConnection
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagers, new SecureRandom());
            // OkHttp needs both the socket factory and the same trust manager that was used to
            // initialise the SSLContext.
            okBuilder.sslSocketFactory(sc.getSocketFactory(), (X509TrustManager) trustManagers[0]);
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The verifier rejects empty hostnames and any hostname listed in VERIFY_HOST_NAME_ARRAY.
     * Otherwise it defers to the HttpsURLConnection default verifier, which is looked up at each
     * verify call.
     */
    public static final HostnameVerifier createHostnameVerifier() {
        class DeferringHostnameVerifier implements HostnameVerifier {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                if (TextUtils.isEmpty(hostname)) {
                    return false;
                }
                return !Arrays.asList(VERIFY_HOST_NAME_ARRAY).contains(hostname)
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        }
        return new DeferringHostnameVerifier();
    }

    private class MyInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return null;
        }
    }
}
