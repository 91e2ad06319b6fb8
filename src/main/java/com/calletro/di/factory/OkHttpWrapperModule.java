/*
 * Wires NetworkModule.provideOkHttpWrapper into Dagger's graph: get() takes one client from the
 * client provider and passes it with the module to proxyProvideOkHttpWrapper. Nothing is cached
 * here, so each get() asks the provider and the module anew.
 */
package com.calletro.di.factory;

import com.calletro.util.server.OkHttpWrapper;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/**
 * Dagger factory that yields the OkHttpWrapper built by NetworkModule.provideOkHttpWrapper around
 * the signing client.
 */
public final class OkHttpWrapperModule implements Factory<OkHttpWrapper>
{
    private final NetworkModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public OkHttpWrapperModule(NetworkModule networkModule, Provider<OkHttpClient> okHttpClientProvider)
    {
        this.module = networkModule;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public OkHttpWrapper get()
    {
        return provideInstance(module, okHttpClientProvider);
    }

    public static OkHttpWrapper provideInstance(NetworkModule networkModule, Provider<OkHttpClient> okHttpClientProvider)
    {
        // The client is fetched at the moment of each call, so the wrapper gets whatever instance
        // the client provider yields then.
        return proxyProvideOkHttpWrapper(networkModule, okHttpClientProvider.get());
    }

    public static OkHttpWrapperModule create(NetworkModule networkModule, Provider<OkHttpClient> okHttpClientProvider)
    {
        return new OkHttpWrapperModule(networkModule, okHttpClientProvider);
    }

    public static OkHttpWrapper proxyProvideOkHttpWrapper(NetworkModule instance, OkHttpClient okHttpClient)
    {
        // A null wrapper from the module stops here as a NullPointerException.
        return Preconditions.checkNotNull(instance.provideOkHttpWrapper(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
    }
}
