/*
 * Supplies the LocalizationAPI. get fetches a Retrofit from its provider and passes it to
 * NetworkModule.provideLocalizationAPI, which asks Retrofit to create an implementation of the
 * interface, and checkNotNull rejects a null result.
 */
package com.calletro.di.factory;

import com.calletro.zapp.loader.LocalizationAPI;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Dagger factory that yields the LocalizationAPI built by NetworkModule.provideLocalizationAPI
 * from the current Retrofit.
 */
public final class LocalizationApiModule implements Factory<LocalizationAPI>
{
    private final NetworkModule module;
    private final Provider<Retrofit> retrofitProvider;

    public LocalizationApiModule(NetworkModule networkModule, Provider<Retrofit> retrofitProvider)
    {
        this.module = networkModule;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public LocalizationAPI get()
    {
        return provideInstance(module, retrofitProvider);
    }

    public static LocalizationAPI provideInstance(NetworkModule networkModule, Provider<Retrofit> retrofitProvider)
    {
        // Fetching the Retrofit may be what builds it, and building it reads the base host, so the
        // host must already be set when get first runs.
        return proxyProvideLocalizationAPI(networkModule, retrofitProvider.get());
    }

    public static LocalizationApiModule create(NetworkModule networkModule, Provider<Retrofit> retrofitProvider)
    {
        return new LocalizationApiModule(networkModule, retrofitProvider);
    }

    public static LocalizationAPI proxyProvideLocalizationAPI(NetworkModule instance, Retrofit retrofit)
    {
        return Preconditions.checkNotNull(instance.provideLocalizationAPI(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
