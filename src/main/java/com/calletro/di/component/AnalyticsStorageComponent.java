package com.calletro.di.component;

import com.calletro.analytics.AnalyticsAgentUtil;
import com.calletro.analytics.BaseAnalyticsAgent;

/**
 * Injects the shared AnalyticsStorage; DaggerAnalyticsStorageComponent implements it and
 * AppComponentHolder keeps one instance.
 */
public interface AnalyticsStorageComponent
{
    /**
     * Fills analyticsStorage; AnalyticsAgentUtil calls this from its private constructor.
     */
    void inject(AnalyticsAgentUtil analyticsAgentUtil);
    void inject(BaseAnalyticsAgent baseAnalyticsAgent);
}
