/*
 * Supplies the OkHttpClient that has no signing interceptor. get fetches the current Cache and
 * logging interceptor from their providers and passes them to
 * NetworkModule.provideGeneralOkHttpClient, and checkNotNull rejects a null client. Each call
 * builds a new client, so whether callers share one instance depends on how this factory is
 * wrapped.
 */
package com.calletro.di.factory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Dagger factory that yields the general OkHttpClient (no signer) built by
 * NetworkModule.provideGeneralOkHttpClient from the current cache and logging interceptor.
 */
public final class GeneralOkHttpClientModule implements Factory<OkHttpClient>
{
    private final NetworkModule module;
    /**
     * Both providers are read only inside get, never in the constructor, so a client always uses
     * what they return at the time of the call.
     */
    private final Provider<Cache> cacheProvider;
    private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    public GeneralOkHttpClientModule(NetworkModule networkModule, Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider)
    {
        this.module = networkModule;
        this.cacheProvider = cacheProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
    }

    @Override
    public OkHttpClient get()
    {
        return provideInstance(module, cacheProvider, loggingInterceptorProvider);
    }

    public static OkHttpClient provideInstance(NetworkModule networkModule, Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider)
    {
        // The Cache comes first and the logging interceptor second, matching
        // provideGeneralOkHttpClient. This client has the same OkHttpClient type as the signing
        // client, so only the wiring tells the two apart.
        return proxyProvideGeneralOkHttpClient(networkModule, cacheProvider.get(), loggingInterceptorProvider.get());
    }

    public static GeneralOkHttpClientModule create(NetworkModule networkModule, Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider)
    {
        return new GeneralOkHttpClientModule(networkModule, cacheProvider, loggingInterceptorProvider);
    }

    public static OkHttpClient proxyProvideGeneralOkHttpClient(NetworkModule instance, Cache cache, HttpLoggingInterceptor loggingInterceptor)
    {
        return Preconditions.checkNotNull(instance.provideGeneralOkHttpClient(cache, loggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
