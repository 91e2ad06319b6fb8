/*
 * Fills the storage field of a BaseAnalyticsAgent with a value from a Provider. injectMembers
 * fetches the value and delegates to the static injectStorage.
 */
package com.calletro.analytics;

import dagger.MembersInjector;

import com.calletro.util.AnalyticsStorage.AnalyticsStorage;

import javax.inject.Provider;

public final class BaseAnalyticsAgent_MembersInjector implements MembersInjector<BaseAnalyticsAgent> {
  private final Provider<AnalyticsStorage> storageProvider;

  public BaseAnalyticsAgent_MembersInjector(Provider<AnalyticsStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<BaseAnalyticsAgent> create(Provider<AnalyticsStorage> storageProvider) {
    return new BaseAnalyticsAgent_MembersInjector(storageProvider);
  }

  @Override
  public void injectMembers(BaseAnalyticsAgent instance) {
    // This must run before logEvent, the timed-event methods or generalPlayerInfoEvent, which call
    // storage.getDefaultMapProperties() and would throw while storage is null.
    injectStorage(instance, storageProvider.get());
  }

  public static void injectStorage(BaseAnalyticsAgent instance, AnalyticsStorage storage) {
    instance.storage = storage;
  }
}
