/*
 * load() reads the URL on the caller's thread, runs the GET on a new thread named by TAG and posts
 * one of handleResponse or handleError to the main looper. Each call starts its own thread with no
 * cancelling, so overlapping loads may finish in any order.
 */
package com.calletro.loader;

import android.os.Handler;
import android.os.Looper;

import com.facebook.common.internal.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the JSON text of getQueryUrl() off the main thread and hands the body, or the failure,
 * to the subclass on the main thread.
 */
public abstract class APJsonLoader {

    private static final int CONNECT_TIMEOUT_MILLIS = 15000;
    private static final int READ_TIMEOUT_MILLIS = 30000;

    protected String TAG = getClass().getSimpleName();

    protected abstract String getQueryUrl();

    protected abstract void handleResponse(String response);

    protected abstract void handleError(Exception ex);

    /**
     * The URL is built on the calling thread. A status outside 2xx, a bad URL or an IO failure
     * goes to handleError.
     */
    public void load() {
        final String url = getQueryUrl();
        // Built before the thread starts so the results land on the main thread whatever thread
        // called load().
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = fetch(url);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleResponse(body);
                        }
                    });
                } catch (final Exception e) {
                    // Catches every Exception, not only IOException, so a URL whose connection is
                    // not an HttpURLConnection (the cast fails) also ends in handleError.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleError(e);
                        }
                    });
                }
            }
        }, TAG).start();
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
            connection.setReadTimeout(READ_TIMEOUT_MILLIS);
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                // E.g. status 404 or 304 becomes an IOException such as "HTTP 404 for <url>"; only
                // 200 to 299 reach the body read.
                throw new IOException("HTTP " + status + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                // The body is decoded as UTF-8 whatever charset the server declares.
                return new String(ByteStreams.toByteArray(in), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
