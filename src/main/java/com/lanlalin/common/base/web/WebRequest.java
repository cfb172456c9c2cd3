/*
 * Static HTTP client: get builds a query string and post serializes a JSON body, then both go
 * through send. send reads the signed-in user id, runs the request on a pool thread and posts
 * exactly one listener call back to the main looper. The server base is read from the system
 * property on every request, so it can change between calls.
 */
package com.lanlalin.common.base.web;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlalin.center.entity.AccountCenter;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one request path to the game server (system property server.url, localhost by default).
 * HTTP runs off the main thread; the answer {"code":1,"message":"...","data":...} reaches the
 * listener on the main thread: code 1 as onSuccess(data), another code as onError, an HTTP error
 * status or no connection (-1) as onServerError.
 */
public final class WebRequest {
    private static final Gson GSON = new Gson();
    /**
     * The cached pool adds threads as requests need them; daemon threads do not keep the process
     * alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "web-request");
        thread.setDaemon(true);
        return thread;
    });

    public static <T> void get(String path, Map<String, String> query, Type dataType, OnResponseListener<T> listener) {
        StringBuilder url = new StringBuilder(path);
        if (query != null) {
            char separator = '?';
            for (Map.Entry<String, String> entry : query.entrySet()) {
                // Entries follow the map's iteration order; the first takes '?' and the rest '&'.
                // Keys and values are URL-encoded, so {"q":"a b"} adds ?q=a+b, and a null value
                // becomes the text null.
                url.append(separator).append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
                separator = '&';
            }
        }
        send("GET", url.toString(), null, dataType, listener);
    }

    public static <T> void post(String path, Object jsonBody, Type dataType, OnResponseListener<T> listener) {
        // A null jsonBody still sends a POST, with the body {}.
        send("POST", path, jsonBody == null ? "{}" : GSON.toJson(jsonBody), dataType, listener);
    }

    private static String encode(String value) {
        return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
    }

    private static <T> void send(String method, String path, String body, Type dataType, OnResponseListener<T> listener) {
        // Read on the calling thread before the task is queued, so the header reflects the account
        // at call time, not when the pool runs the task.
        Long userId = AccountCenter.newInstance().userId.get();
        EXECUTOR.execute(() -> {
            Runnable answer;
            try {
                String base = System.getProperty("server.url", "http://localhost:8080");
                HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod(method);
                // No userId header is sent while there is no account (null or 0).
                if (userId != null && userId != 0) {
                    connection.setRequestProperty("userId", String.valueOf(userId));
                }
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int status = connection.getResponseCode();
                // For 400 and above the body is not read, and the listener gets the status itself.
                if (status >= 400) {
                    answer = () -> listener.onServerError(status);
                } else {
                    JsonObject envelope;
                    try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                        envelope = JsonParser.parseReader(reader).getAsJsonObject();
                    }
                    // A missing code, a non-object body or unparseable JSON throws and ends in
                    // onServerError(-1).
                    int code = envelope.get("code").getAsInt();
                    if (code == 1) {
                        // A missing data element gives null data.
                        T data = GSON.fromJson(envelope.get("data"), dataType);
                        answer = () -> listener.onSuccess(data);
                    } else {
                        JsonElement message = envelope.get("message");
                        String text = message == null || message.isJsonNull() ? "" : message.getAsString();
                        answer = () -> listener.onError(code, text);
                    }
                }
            } catch (Exception e) {
                // Timeouts (5 s connect, 10 s read), unreachable hosts and parse failures all
                // report -1.
                answer = () -> listener.onServerError(-1);
            }
            // Posting to the main looper puts every listener call on the UI thread, whatever
            // thread finished the request.
            new Handler(Looper.getMainLooper()).post(answer);
        });
    }
}
