package com.calletro.util.server;

import okhttp3.OkHttpClient;

/**
 * Holds the signing OkHttpClient, whose requests carry the signed api[...] parameters.
 */
public class OkHttpWrapper
{
    private final OkHttpClient client;

    public OkHttpWrapper(OkHttpClient client)
    {
        // Stored as given; every getClient call returns this same shared client.
        this.client = client;
    }

    public OkHttpClient getClient()
    {
        return client;
    }
}
