/*
 * Dagger members injector that fills LocalizationLoader's api field from a LocalizationAPI
 * provider.
 */
package com.calletro.zapp.loader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalizationLoaderMembersInjector implements MembersInjector<LocalizationLoader> {
  private final Provider<LocalizationAPI> localizationAPIProvider;

  public LocalizationLoaderMembersInjector(Provider<LocalizationAPI> localizationAPIProvider) {
    this.localizationAPIProvider = localizationAPIProvider;
  }

  public static MembersInjector<LocalizationLoader> create(Provider<LocalizationAPI> localizationAPIProvider) {
    return new LocalizationLoaderMembersInjector(localizationAPIProvider);
  }

  @Override
  public void injectMembers(LocalizationLoader instance) {
    // Asks the provider on every call; whether the same API instance comes back depends on that
    // provider.
    injectLocalizationAPI(instance, localizationAPIProvider.get());
  }

  public static void injectLocalizationAPI(
      LocalizationLoader instance, LocalizationAPI localizationAPI) {
    // Assigns the package-private field directly, so this class must stay in LocalizationLoader's
    // package.
    instance.api = localizationAPI;
  }
}
