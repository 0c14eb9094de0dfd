/*
 * Supplies the prefWeatherDataHelper field of an AbstractPersistenceDataManager for Dagger.
 * injectMembers takes a PrefWeatherDataHelper from the Provider on each call and hands it to the
 * static helper, which casts the instance and writes the package-private field directly.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.data.prefs.PrefWeatherDataHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractPersistenceDataManager_MembersInjector<T> implements MembersInjector<AbstractPersistenceDataManager<T>> {
  private final Provider<PrefWeatherDataHelper> prefWeatherDataHelperProvider;

  public AbstractPersistenceDataManager_MembersInjector(Provider<PrefWeatherDataHelper> prefWeatherDataHelperProvider) {
    this.prefWeatherDataHelperProvider = prefWeatherDataHelperProvider;
  }

  public static <T> MembersInjector<AbstractPersistenceDataManager<T>> create(Provider<PrefWeatherDataHelper> prefWeatherDataHelperProvider) {    return new AbstractPersistenceDataManager_MembersInjector<T>(prefWeatherDataHelperProvider);
  }

  @Override
  public void injectMembers(AbstractPersistenceDataManager<T> instance) {
    injectPrefWeatherDataHelper(instance, prefWeatherDataHelperProvider.get());
  }

  /**
   * Takes Object so callers need no generic type; passing anything that is not an
   * AbstractPersistenceDataManager throws ClassCastException.
   */
  public static <T> void injectPrefWeatherDataHelper(Object instance, PrefWeatherDataHelper prefWeatherDataHelper) {
    ((AbstractPersistenceDataManager<T>) instance).prefWeatherDataHelper = prefWeatherDataHelper;
  }
}
