/*
 * Dagger members injector for AdLotameDataManager. injectMembers first fills the inherited
 * preference helper through the base class injector, then sets the context field, taking each
 * value from its Provider at the moment of injection.
 */
package com.valdara.android.radar.data.datamanager;

import android.content.Context;

import com.valdara.android.radar.data.prefs.PrefWeatherDataHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdLotameDataManager_MembersInjector
    implements MembersInjector<AdLotameDataManager> {
  private final Provider<PrefWeatherDataHelper> prefWeatherDataHelperProvider;

  private final Provider<Context> contextProvider;

  public AdLotameDataManager_MembersInjector(
      Provider<PrefWeatherDataHelper> prefWeatherDataHelperProvider,
      Provider<Context> contextProvider) {
    this.prefWeatherDataHelperProvider = prefWeatherDataHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(AdLotameDataManager instance) {
    AbstractPersistenceDataManager_MembersInjector.injectPrefWeatherDataHelper(
        instance, prefWeatherDataHelperProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static MembersInjector<AdLotameDataManager> create(
      Provider<PrefWeatherDataHelper> prefWeatherDataHelperProvider,
      Provider<Context> contextProvider) {
    return new AdLotameDataManager_MembersInjector(prefWeatherDataHelperProvider, contextProvider);
  }

  public static void injectContext(AdLotameDataManager instance, Context context) {
    // Assigns the package-visible field directly, which works because this class is in the same
    // package as the manager.
    instance.context = context;
  }
}
