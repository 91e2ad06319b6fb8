/*
 * Hands the dependency graph the application Context from an AppModule. get reaches
 * AppModule.provideContext through provideInstance and proxyProvideContext, and checkNotNull turns
 * a null result into a NullPointerException. The Context returned is the same object that
 * AppModule keeps as its Application.
 */
package com.calletro.di.factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that yields the application Context held by AppModule.
 */
public final class ContextModule implements Factory<Context>
{
    private final AppModule module;

    public ContextModule(AppModule appModule)
    {
        this.module = appModule;
    }

    @Override
    public Context get()
    {
        return provideInstance(module);
    }

    public static Context provideInstance(AppModule appModule)
    {
        return proxyProvideContext(appModule);
    }

    public static ContextModule create(AppModule appModule)
    {
        return new ContextModule(appModule);
    }

    public static Context proxyProvideContext(AppModule instance)
    {
        return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
