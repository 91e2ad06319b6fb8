/*
 * Supplies the HTTP logging interceptor. get reaches NetworkModule.provideLoggingInterceptor
 * through provideInstance and proxyProvideLoggingInterceptor, and checkNotNull turns a null result
 * into a NullPointerException. Each call builds a new interceptor set to BASIC.
 */
package com.calletro.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Dagger factory that yields the logging interceptor built by
 * NetworkModule.provideLoggingInterceptor.
 */
public final class LoggingInterceptorModule implements Factory<HttpLoggingInterceptor>
{
    private final NetworkModule module;

    public LoggingInterceptorModule(NetworkModule networkModule)
    {
        this.module = networkModule;
    }

    @Override
    public HttpLoggingInterceptor get()
    {
        return provideInstance(module);
    }

    public static HttpLoggingInterceptor provideInstance(NetworkModule networkModule)
    {
        return proxyProvideLoggingInterceptor(networkModule);
    }

    public static LoggingInterceptorModule create(NetworkModule networkModule)
    {
        return new LoggingInterceptorModule(networkModule);
    }

    public static HttpLoggingInterceptor proxyProvideLoggingInterceptor(NetworkModule instance)
    {
        return Preconditions.checkNotNull(instance.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
