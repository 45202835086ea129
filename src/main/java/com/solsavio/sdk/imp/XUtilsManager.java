/*
 * Runs each request as a form-encoded POST on the shared thread pool and parses the JSON answer
 * with Gson into the bean class it is given. The parsed bean, or the text of whatever exception
 * occurred, is then posted to the main thread. There it reaches HttpCallBack.onResponse or
 * onFailure, under the caller's request code.
 */
package com.solsavio.sdk.imp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.utils.LogUtil;
import com.solsavio.sdk.utils.SolsaVioThreadManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The SDK's requests: a form POST off the main thread, its JSON answer parsed into a bean and
 * handed to the callback on the main thread.
 */
public class XUtilsManager {

    private static final XUtilsManager instance = new XUtilsManager();

    /**
     * Bound to the main looper, so both callbacks always run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static XUtilsManager getInstance() {
        return instance;
    }

    /**
     * Any exception counts as a failure: network errors, timeouts, a non-200 status or bad JSON.
     * The callback then gets the exception's toString as its error text.
     */
    public <T> void postHttp(final int requestCode, final String url, final Map<String, String> params,
                             final Class<T> beanClass, final HttpCallBack callBack) {
        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                boolean ok;
                try {
                    // Gson returns null for an empty body, so onResponse can receive a null
                    // result.
                    result = new Gson().fromJson(post(url, params), beanClass);
                    ok = true;
                } catch (Exception e) {
                    LogUtil.e("postHttp " + url + ": " + e);
                    result = e.toString();
                    ok = false;
                }
                // Copied into finals so that the main-thread Runnable can capture them.
                final Object answer = result;
                final boolean success = ok;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback makes the request fire-and-forget, as
                        // SystemService.upDataToServer uses it.
                        if (callBack == null) {
                            return;
                        }
                        if (success) {
                            callBack.onResponse(requestCode, answer);
                        } else {
                            callBack.onFailure(requestCode, (String) answer);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the body as key=value pairs joined by '&', in the map's iteration order. For example
     * {a: "x y", b: null} gives "a=x+y&b=", because a null value is sent as empty.
     */
    private static String post(String url, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // A connect taking over 5 s, or a read over 10 s, throws and ends in onFailure.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        // Enabling output makes HttpURLConnection send the request as a POST.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        // A status of 500, for example, becomes the error text "java.io.IOException: HTTP 500".
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + conn.getResponseCode());
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[4096];
            // Reads until read returns -1; it cannot return 0 here, because the buffer is not
            // empty.
            for (int n; (n = in.read(buf)) > 0; ) {
                answer.write(buf, 0, n);
            }
        }
        // The body is decoded as UTF-8, whatever charset the server declares.
        return answer.toString("UTF-8");
    }
}
