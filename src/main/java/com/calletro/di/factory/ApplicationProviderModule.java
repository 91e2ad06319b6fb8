/*
 * Hands the dependency graph the Application from an AppModule. get calls provideInstance, which
 * calls proxyProvideApplication, which calls AppModule.provideApplication and passes the result
 * through Preconditions.checkNotNull, so a null Application fails at once with a
 * NullPointerException carrying the message shown.
 */
package com.calletro.di.factory;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that yields the Application held by AppModule.
 */
public final class ApplicationProviderModule implements Factory<Application>
{
    private final AppModule module;

    public ApplicationProviderModule(AppModule appModule)
    {
        this.module = appModule;
    }

    @Override
    public Application get()
    {
        return provideInstance(module);
    }

    public static Application provideInstance(AppModule appModule)
    {
        return proxyProvideApplication(appModule);
    }

    public static ApplicationProviderModule create(AppModule appModule)
    {
        return new ApplicationProviderModule(appModule);
    }

    public static Application proxyProvideApplication(AppModule instance)
    {
        return Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
