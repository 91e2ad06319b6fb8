/*
 * Supplies the Retrofit converter factory. get fetches a Gson from its provider and passes it to
 * NetworkModule.provideGsonConverterFactory, which calls GsonConverterFactory.create, and
 * checkNotNull rejects a null result. The converter reads and writes request and response bodies
 * with whatever settings that Gson carries.
 */
package com.calletro.di.factory;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Dagger factory that yields the converter factory built by
 * NetworkModule.provideGsonConverterFactory from the current Gson.
 */
public final class GsonConverterFactoryModule implements Factory<GsonConverterFactory>
{
    private final NetworkModule module;
    private final Provider<Gson> gsonProvider;

    public GsonConverterFactoryModule(NetworkModule networkModule, Provider<Gson> gsonProvider)
    {
        this.module = networkModule;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public GsonConverterFactory get()
    {
        return provideInstance(module, gsonProvider);
    }

    public static GsonConverterFactory provideInstance(NetworkModule networkModule, Provider<Gson> gsonProvider)
    {
        // The Gson is fetched on each call, so every get builds a new converter factory unless
        // this factory is wrapped.
        return proxyProvideGsonConverterFactory(networkModule, gsonProvider.get());
    }

    public static GsonConverterFactoryModule create(NetworkModule networkModule, Provider<Gson> gsonProvider)
    {
        return new GsonConverterFactoryModule(networkModule, gsonProvider);
    }

    public static GsonConverterFactory proxyProvideGsonConverterFactory(NetworkModule instance, Gson gson)
    {
        return Preconditions.checkNotNull(instance.provideGsonConverterFactory(gson), "Cannot return null from a non-@Nullable @Provides method");
    }
}
