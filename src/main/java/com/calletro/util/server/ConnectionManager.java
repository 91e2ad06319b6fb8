package com.calletro.util.server;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Static access to the two HTTP clients of the application graph; AppComponentHolder calls init
 * when it builds the graph, before which the post methods cannot work.
 */
public class ConnectionManager
{
    private static OkHttpWrapper calletroClient;
    private static GeneralOkHttpWrapper generalClient;

    /**
     * A later call replaces both clients for every following request.
     */
    public static void init(OkHttpWrapper okHttpWrapper, GeneralOkHttpWrapper generalOkHttpWrapper)
    {
        calletroClient = okHttpWrapper;
        generalClient = generalOkHttpWrapper;
    }

    /**
     * Posts the JSON text with the given headers through the general client and returns the
     * response body. A failed call or a non-2xx answer throws IOException.
     */
    public static String doPost(String url, String json, Map<String, String> headers) throws IOException
    {
        // No media type on the body, so the Content-Type header from the caller is sent as given.
        Request.Builder requestBuilder = new Request.Builder().url(url).post(RequestBody.create(json, null));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header() replaces any earlier value of the same name.
                requestBuilder.header(header.getKey(), header.getValue());
            }
        }

        // Throws NullPointerException until init has run. The try-with-resources closes the
        // response on every path, including the error throw, so its connection is released.
        try (Response response = generalClient.getClient().newCall(requestBuilder.build()).execute()) {
            if (!response.isSuccessful()) {
                // Only the status goes into the message, e.g. "POST <url> failed: HTTP 500"; the
                // error body is not read.
                throw new IOException("POST " + url + " failed: HTTP " + response.code());
            }
            // Reads the whole body into memory, decoded with the Content-Type charset, or UTF-8
            // when none is given.
            return response.body().string();
        }
    }
}
