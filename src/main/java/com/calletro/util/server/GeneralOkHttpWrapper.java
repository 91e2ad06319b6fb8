package com.calletro.util.server;

import okhttp3.OkHttpClient;

/**
 * Holds the general OkHttpClient, which sends requests as they are, without signing them.
 */
public class GeneralOkHttpWrapper
{
    private final OkHttpClient client;

    public GeneralOkHttpWrapper(OkHttpClient client)
    {
        // Stored as given; every getClient call returns this same shared client.
        this.client = client;
    }

    public OkHttpClient getClient()
    {
        return client;
    }
}
