/*
 * Supplies the HTTP Cache to the dependency graph. get asks the Application provider for its value
 * and hands it to NetworkModule.provideCache, and checkNotNull turns a null result into a
 * NullPointerException. Every get call builds a new Cache object, so whether one is shared depends
 * on how this factory is wrapped.
 */
package com.calletro.di.factory;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;

/**
 * Dagger factory that yields the HTTP Cache built by NetworkModule.provideCache in the
 * Application's cache dir.
 */
public final class CacheModule implements Factory<Cache>
{
    private final NetworkModule module;
    private final Provider<Application> applicationProvider;

    public CacheModule(NetworkModule networkModule, Provider<Application> applicationProvider)
    {
        this.module = networkModule;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Cache get()
    {
        return provideInstance(module, applicationProvider);
    }

    public static Cache provideInstance(NetworkModule networkModule, Provider<Application> applicationProvider)
    {
        // The Application is fetched here, on each call, rather than held from construction.
        return proxyProvideCache(networkModule, applicationProvider.get());
    }

    public static CacheModule create(NetworkModule networkModule, Provider<Application> applicationProvider)
    {
        return new CacheModule(networkModule, applicationProvider);
    }

    public static Cache proxyProvideCache(NetworkModule instance, Application application)
    {
        return Preconditions.checkNotNull(instance.provideCache(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
