/*
 * Sets the analyticsStorage field of an AnalyticsAgentUtil from a Provider. create wraps the
 * provider, and injectMembers takes a value from it and passes it to the static setter.
 */
package com.calletro.analytics;

import dagger.MembersInjector;

import com.calletro.util.AnalyticsStorage.AnalyticsStorage;

import javax.inject.Provider;

public final class AnalyticsAgentUtil_MembersInjector implements MembersInjector<AnalyticsAgentUtil> {
  private final Provider<AnalyticsStorage> analyticsStorageProvider;

  public AnalyticsAgentUtil_MembersInjector(Provider<AnalyticsStorage> analyticsStorageProvider) {
    this.analyticsStorageProvider = analyticsStorageProvider;
  }

  public static MembersInjector<AnalyticsAgentUtil> create(Provider<AnalyticsStorage> analyticsStorageProvider) {
    return new AnalyticsAgentUtil_MembersInjector(analyticsStorageProvider);
  }

  @Override
  public void injectMembers(AnalyticsAgentUtil instance) {
    // get() runs on every injection, so whether agents share one storage depends on the provider's
    // scope.
    injectAnalyticsStorage(instance, analyticsStorageProvider.get());
  }

  public static void injectAnalyticsStorage(AnalyticsAgentUtil instance, AnalyticsStorage analyticsStorage) {
    // The field is assigned directly, so it must stay non-private and reachable from this package.
    instance.analyticsStorage = analyticsStorage;
  }
}
