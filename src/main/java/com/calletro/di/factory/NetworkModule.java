/*
 * Each provider method builds one object from the ones passed in, and @Singleton has the component
 * keep one of each. The RequestSigner goes into the signing Interceptor. That interceptor, the
 * Cache and the logging interceptor go into the signing client, which feeds OkHttpWrapper and
 * Retrofit. Gson goes into the converter factory that Retrofit also takes, and Retrofit yields
 * LocalizationAPI. The Cache and logging interceptor alone build the general client that feeds
 * GeneralOkHttpWrapper.
 */
package com.calletro.di.factory;

import android.app.Application;

import com.calletro.util.server.GeneralOkHttpWrapper;
import com.calletro.util.server.OkHttpWrapper;
import com.calletro.util.server.RequestSigner;
import com.calletro.zapp.loader.LocalizationAPI;
import com.calletro.zapp.model.APAppMetaData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Module behind the networking graph: the signing client used by Retrofit and the localization
 * API, and the general client without the signer. Both share one Cache and logging interceptor.
 */
@Module
public class NetworkModule
{
    /**
     * Subdirectory of the application's cache dir where cached responses are stored.
     */
    private static final String CACHE_DIR_NAME = "http";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the most the Cache keeps on disk before it evicts older
     * entries. The product is computed as an int, which it fits, before being widened to long.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    @Provides
    @Singleton
    public RequestSigner provideRequestSigner()
    {
        return new RequestSigner();
    }

    /**
     * Signs every request that passes through the client before it goes out.
     */
    @Provides
    @Singleton
    public Interceptor provideInterceptor(RequestSigner requestSigner)
    {
        // Replaces the outgoing request with the one that sign returns and passes it down the
        // chain. Every later interceptor, the logger included, and the network therefore see the
        // signed request.
        return chain -> chain.proceed(requestSigner.sign(chain.request()));
    }

    @Provides
    @Singleton
    public Cache provideCache(Application application)
    {
        return new Cache(new File(application.getCacheDir(), CACHE_DIR_NAME), CACHE_SIZE);
    }

    @Provides
    @Singleton
    public HttpLoggingInterceptor provideLoggingInterceptor()
    {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request line and the response status, size and time; headers and
        // bodies are not logged.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return loggingInterceptor;
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient(Interceptor interceptor, Cache cache, HttpLoggingInterceptor loggingInterceptor)
    {
        // Interceptors run in the order they are added, so signing comes before logging; swapping
        // them would log requests as they were before signing.
        return new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(loggingInterceptor)
                .cache(cache)
                .build();
    }

    @Provides
    @Singleton
    public OkHttpWrapper provideOkHttpWrapper(OkHttpClient okHttpClient)
    {
        return new OkHttpWrapper(okHttpClient);
    }

    @Provides
    @Singleton
    public OkHttpClient provideGeneralOkHttpClient(Cache cache, HttpLoggingInterceptor loggingInterceptor)
    {
        // Uses the same Cache and logging interceptor as the signing client but no signing
        // interceptor, so requests sent through it go out unsigned.
        return new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .cache(cache)
                .build();
    }

    @Provides
    @Singleton
    public GeneralOkHttpWrapper provideGeneralOkHttpWrapper(OkHttpClient generalOkHttpClient)
    {
        return new GeneralOkHttpWrapper(generalOkHttpClient);
    }

    @Provides
    @Singleton
    public Gson provideGson()
    {
        return new GsonBuilder().create();
    }

    @Provides
    @Singleton
    public GsonConverterFactory provideGsonConverterFactory(Gson gson)
    {
        return GsonConverterFactory.create(gson);
    }

    /**
     * The base URL is read from APAppMetaData when Retrofit is first built, so the host must be
     * set (AppData.loadProperties) before then.
     */
    @Provides
    @Singleton
    public Retrofit provideRetrofitForLocalizationAPI(OkHttpClient okHttpClient, GsonConverterFactory converterFactory)
    {
        return new Retrofit.Builder()
                .baseUrl("https://" + APAppMetaData.getBaseHost() + "/")
                .client(okHttpClient)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    public LocalizationAPI provideLocalizationAPI(Retrofit retrofit)
    {
        return retrofit.create(LocalizationAPI.class);
    }
}
