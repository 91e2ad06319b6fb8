package com.calletro.di.factory;

import com.calletro.util.AnalyticsStorage.AnalyticsStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that yields the AnalyticsStorage built by AnalyticsStorageModule.
 */
public final class AnalyticsStorageFactory implements Factory<AnalyticsStorage>
{
    private final AnalyticsStorageModule module;

    @Override
    public AnalyticsStorage get()
    {
        return provideInstance(module);
    }

    public AnalyticsStorageFactory(AnalyticsStorageModule analyticsStorageModule)
    {
        this.module = analyticsStorageModule;
    }

    /**
     * Builds a new storage on every call; DaggerAnalyticsStorageComponent wraps this factory in
     * DoubleCheck to share one.
     */
    public static AnalyticsStorage provideInstance(AnalyticsStorageModule analyticsStorageModule)
    {
        return proxyProvideAnalyticsStorage(analyticsStorageModule);
    }

    /**
     * Holds only the module; no storage is built until get.
     */
    public static AnalyticsStorageFactory create(AnalyticsStorageModule analyticsStorageModule)
    {
        return new AnalyticsStorageFactory(analyticsStorageModule);
    }

    public static AnalyticsStorage proxyProvideAnalyticsStorage(AnalyticsStorageModule instance)
    {
        // If the module returns null, this throws NullPointerException with this message instead
        // of handing null on.
        return Preconditions.checkNotNull(instance.provideAnalyticsStorage(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
