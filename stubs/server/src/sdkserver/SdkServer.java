/*
 * Part of the stand-in for the SDK maker's server: an HTTPS server on loopback that answers the
 * SDK's account, payment and log requests (ai.<domain> and logs.<domain> share it; requests are told
 * apart by path) and serves the plain web pages the SDK opens. Start with start(port) in a test or
 * with main (port 8443 or args[0]), which then reads the operator's lines (operate) on standard
 * input; the key store comes from system property sdkserver.keystore (default
 * target/sdk-test.jks, made by make-cert.sh).
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SdkServer {

    private static final String STORE_PASSWORD = "changeit";

    private final HttpsServer server;
    private final ExecutorService executor;
    private final Api api;

    private SdkServer(HttpsServer server, ExecutorService executor, Api api) {
        this.server = server;
        this.executor = executor;
        this.api = api;
    }

    /** Starts the server on 127.0.0.1:port; returns once it is listening. */
    public static SdkServer start(int port) {
        try {
            String storePath = System.getProperty("sdkserver.keystore", "target/sdk-test.jks");
            KeyStore keyStore = KeyStore.getInstance("JKS");
            InputStream in = new FileInputStream(storePath);
            try {
                keyStore.load(in, STORE_PASSWORD.toCharArray());
            } finally {
                in.close();
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, STORE_PASSWORD.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);

            HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            ExecutorService executor = Executors.newFixedThreadPool(4);
            server.setExecutor(executor);
            final Api api = new Api(port);
            final SdkServer sdkServer = new SdkServer(server, executor, api);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    sdkServer.handle(exchange);
                }
            });
            server.start();
            System.out.println("SDK SERVER listening on https://127.0.0.1:" + port);
            return sdkServer;
        } catch (Exception e) {
            throw new IllegalStateException("SDK server could not start: " + e, e);
        }
    }

    /**
     * Acts on one operator line: "message <uid> <title>#<content>[#pop]" posts a message to an
     * account (pop: shown as a pop-up after the next login); "qr" stands for a web page that opens
     * a login to be confirmed by the app, and prints the text its QR code shows.
     */
    public void operate(String line) {
        String[] parts = line.trim().split(" ", 3);
        try {
            if (parts[0].equals("qr")) {
                System.out.println("QR " + api.openQrLogin());
            } else if (parts[0].equals("message") && parts.length == 3) {
                String[] fields = parts[2].split("#", -1);
                api.postMessage(parts[1], fields[0], fields.length > 1 ? fields[1] : "", fields.length > 2 && fields[2].equals("pop"));
            } else if (!parts[0].isEmpty()) {
                System.out.println("operator lines: message <uid> <title>#<content>[#pop], qr");
            }
        } catch (RuntimeException e) {
            System.out.println("error: " + e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        System.out.println("SDK SERVER stopped");
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        SdkServer server = start(port);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            server.operate(line);
        }
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String host = exchange.getRequestHeaders().getFirst("Host");
            Map<String, String> params = new LinkedHashMap<String, String>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            if (path.startsWith("/page/")) {
                Api.Page page = api.page(path, exchange.getRequestURI().getRawQuery(), params, host);
                send(exchange, page.status, page.contentType, page.body);
                return;
            }
            String json = api.handle(path, params, host);
            send(exchange, 200, "application/json; charset=utf-8", json);
        } catch (Throwable t) {
            t.printStackTrace();
            send(exchange, 200, "application/json; charset=utf-8", "{\"code\":500,\"message\":\"server error\",\"data\":{}}");
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Reads key=value pairs joined by '&'; a value that is not valid percent-encoding is kept as sent. */
    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(value));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
