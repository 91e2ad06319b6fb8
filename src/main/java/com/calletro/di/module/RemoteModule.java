package com.calletro.di.module;

import android.content.Context;

import com.calletro.reactnative.utils.ContentService;
import com.calletro.zapp.model.APAppMetaData;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit that downloads remote text content (React Native bundles) as plain strings.
 */
public class RemoteModule
{
    /**
     * The service needs nothing from the context: content goes to the caller, not to a cache.
     */
    public RemoteModule(Context context)
    {
    }

    /**
     * Content is requested by full URL, so the base URL (the platform's file host) only serves
     * Retrofit's need for one.
     */
    public Retrofit provideRetrofit()
    {
        // This is a plain client without the signing interceptor. Retrofit rejects a base URL that
        // does not end in "/".
        return new Retrofit.Builder()
                .baseUrl("https://" + APAppMetaData.getBaseHost() + "/")
                .client(new OkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }

    public ContentService provideContentService(Retrofit retrofit)
    {
        // Each call creates a new service proxy on the given Retrofit.
        return retrofit.create(ContentService.class);
    }
}
