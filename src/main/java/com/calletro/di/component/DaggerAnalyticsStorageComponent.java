/*
 * Implements the analytics graph, which holds a single binding: an AnalyticsStorage made by
 * AnalyticsStorageFactory from an AnalyticsStorageModule. The Builder supplies the module, and
 * initialize wraps the factory in DoubleCheck. Both inject methods therefore hand the same storage
 * instance to every AnalyticsAgentUtil and BaseAnalyticsAgent passed to them.
 */
package com.calletro.di.component;

import com.calletro.analytics.AnalyticsAgentUtil;
import com.calletro.analytics.AnalyticsAgentUtil_MembersInjector;
import com.calletro.analytics.BaseAnalyticsAgent;
import com.calletro.analytics.BaseAnalyticsAgent_MembersInjector;
import com.calletro.di.factory.AnalyticsStorageFactory;
import com.calletro.di.factory.AnalyticsStorageModule;
import com.calletro.util.AnalyticsStorage.AnalyticsStorage;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

public final class DaggerAnalyticsStorageComponent implements AnalyticsStorageComponent
{
    private Provider<AnalyticsStorage> analyticsStorageProvider;

    public static Builder builder()
    {
        return new Builder();
    }

    public static AnalyticsStorageComponent create()
    {
        return new DaggerAnalyticsStorageComponent.Builder().build();
    }

    private void initialize(Builder builder)
    {
        // DoubleCheck calls the factory only on the first get() and returns that cached instance
        // afterwards, so the storage is shared for the life of this component.
        this.analyticsStorageProvider = DoubleCheck.provider(AnalyticsStorageFactory.create(builder.analyticsModule));
    }

    @Override
    public void inject(AnalyticsAgentUtil analyticsAgentUtil)
    {
        injectAnalyticsAgentUtil(analyticsAgentUtil);
    }

    @Override
    public void inject(BaseAnalyticsAgent baseAnalyticsAgent)
    {
        injectBaseAnalyticsAgent(baseAnalyticsAgent);
    }

    private AnalyticsAgentUtil injectAnalyticsAgentUtil(AnalyticsAgentUtil instance)
    {
        // Calling get() here creates the storage on first use, not when the component is built.
        AnalyticsAgentUtil_MembersInjector.injectAnalyticsStorage(instance, this.analyticsStorageProvider.get());
        return instance;
    }

    private BaseAnalyticsAgent injectBaseAnalyticsAgent(BaseAnalyticsAgent instance)
    {
        BaseAnalyticsAgent_MembersInjector.injectStorage(instance, this.analyticsStorageProvider.get());
        return instance;
    }

    private DaggerAnalyticsStorageComponent(Builder builder)
    {
        initialize(builder);
    }

    public static final class Builder
    {
        private AnalyticsStorageModule analyticsModule;
        private Builder()
        {
        }

        /**
         * The module field is private and is only assigned here, so every build gets a new default
         * AnalyticsStorageModule.
         */
        public AnalyticsStorageComponent build()
        {
            if ( analyticsModule == null) {
                this.analyticsModule = new AnalyticsStorageModule();
            }
            return new DaggerAnalyticsStorageComponent(this);
        }
    }
}
