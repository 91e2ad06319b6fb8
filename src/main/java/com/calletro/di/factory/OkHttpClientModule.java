/*
 * Wires NetworkModule.provideOkHttpClient into Dagger's graph: get() passes the stored module and
 * providers to provideInstance, which pulls one interceptor, cache and logging interceptor and
 * hands them to proxyProvideOkHttpClient. The factory keeps no client of its own, so every get()
 * asks the three providers again and calls the module again; any reuse has to come from scoping
 * outside this class.
 */
package com.calletro.di.factory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Dagger factory that yields the signing OkHttpClient built by NetworkModule.provideOkHttpClient
 * from the current interceptor, cache and logging interceptor.
 */
public final class OkHttpClientModule implements Factory<OkHttpClient>
{
    private final NetworkModule module;
    private final Provider<Interceptor> interceptorProvider;
    private final Provider<Cache> cacheProvider;
    private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    /**
     * Only stores its arguments and calls no provider until get(), so none of the dependencies has
     * to exist when the factory is built.
     */
    public OkHttpClientModule(NetworkModule networkModule, Provider<Interceptor> interceptorProvider, Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider)
    {
        this.module = networkModule;
        this.interceptorProvider = interceptorProvider;
        this.cacheProvider = cacheProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
    }

    @Override
    public OkHttpClient get()
    {
        return provideInstance(module, interceptorProvider, cacheProvider, loggingInterceptorProvider);
    }

    public static OkHttpClient provideInstance(NetworkModule networkModule, Provider<Interceptor> interceptorProvider, Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider)
    {
        return proxyProvideOkHttpClient(networkModule, interceptorProvider.get(), cacheProvider.get(), loggingInterceptorProvider.get());
    }

    public static OkHttpClientModule create(NetworkModule networkModule, Provider<Interceptor> interceptorProvider, Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider)
    {
        return new OkHttpClientModule(networkModule, interceptorProvider, cacheProvider, loggingInterceptorProvider);
    }

    public static OkHttpClient proxyProvideOkHttpClient(NetworkModule instance, Interceptor interceptor, Cache cache, HttpLoggingInterceptor loggingInterceptor)
    {
        // A null result from the module stops here as a NullPointerException carrying this message
        // instead of reaching the consumer.
        return Preconditions.checkNotNull(instance.provideOkHttpClient(interceptor, cache, loggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
