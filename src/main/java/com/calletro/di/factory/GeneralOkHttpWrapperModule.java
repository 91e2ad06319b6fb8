/*
 * Supplies the GeneralOkHttpWrapper. get fetches an OkHttpClient from its provider and passes it
 * to NetworkModule.provideGeneralOkHttpWrapper, which wraps it in a new GeneralOkHttpWrapper, and
 * checkNotNull rejects a null result. Each get call builds a new wrapper.
 */
package com.calletro.di.factory;

import com.calletro.util.server.GeneralOkHttpWrapper;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/**
 * Dagger factory that yields the GeneralOkHttpWrapper built by
 * NetworkModule.provideGeneralOkHttpWrapper around the general client.
 */
public final class GeneralOkHttpWrapperModule implements Factory<GeneralOkHttpWrapper>
{
    private final NetworkModule module;
    /**
     * Typed only as OkHttpClient, the same type as the signing client. Nothing here checks that
     * the client given is the general one without the signer; the provider passed to create
     * decides which client gets wrapped.
     */
    private final Provider<OkHttpClient> generalOkHttpClientProvider;

    public GeneralOkHttpWrapperModule(NetworkModule networkModule, Provider<OkHttpClient> generalOkHttpClientProvider)
    {
        this.module = networkModule;
        this.generalOkHttpClientProvider = generalOkHttpClientProvider;
    }

    @Override
    public GeneralOkHttpWrapper get()
    {
        return provideInstance(module, generalOkHttpClientProvider);
    }

    public static GeneralOkHttpWrapper provideInstance(NetworkModule networkModule, Provider<OkHttpClient> generalOkHttpClientProvider)
    {
        return proxyProvideGeneralOkHttpWrapper(networkModule, generalOkHttpClientProvider.get());
    }

    public static GeneralOkHttpWrapperModule create(NetworkModule networkModule, Provider<OkHttpClient> generalOkHttpClientProvider)
    {
        return new GeneralOkHttpWrapperModule(networkModule, generalOkHttpClientProvider);
    }

    public static GeneralOkHttpWrapper proxyProvideGeneralOkHttpWrapper(NetworkModule instance, OkHttpClient generalOkHttpClient)
    {
        return Preconditions.checkNotNull(instance.provideGeneralOkHttpWrapper(generalOkHttpClient), "Cannot return null from a non-@Nullable @Provides method");
    }
}
