package com.calletro.di.factory;

import com.calletro.util.AnalyticsStorage.AnalyticsStorage;

/**
 * Provides the AnalyticsStorage that DaggerAnalyticsStorageComponent shares.
 */
public class AnalyticsStorageModule
{
    /**
     * Never returns null, which the factory's null check requires.
     */
    public AnalyticsStorage provideAnalyticsStorage()
    {
        return new AnalyticsStorage();
    }
}
