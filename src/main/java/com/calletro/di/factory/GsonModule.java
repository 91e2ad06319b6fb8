/*
 * Supplies the Gson instance. get reaches NetworkModule.provideGson through provideInstance and
 * proxyProvideGson, and checkNotNull turns a null result into a NullPointerException. provideGson
 * builds a fresh Gson each time it is called, so each call of get returns a new Gson.
 */
package com.calletro.di.factory;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that yields the Gson built by NetworkModule.provideGson.
 */
public final class GsonModule implements Factory<Gson>
{
    private final NetworkModule module;

    public GsonModule(NetworkModule networkModule)
    {
        this.module = networkModule;
    }

    @Override
    public Gson get()
    {
        return provideInstance(module);
    }

    public static Gson provideInstance(NetworkModule networkModule)
    {
        return proxyProvideGson(networkModule);
    }

    public static GsonModule create(NetworkModule networkModule)
    {
        return new GsonModule(networkModule);
    }

    public static Gson proxyProvideGson(NetworkModule instance)
    {
        return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
