/*
 * Sets the injectable fields of an AdFactualDataManager from three providers. The base class's
 * PrefWeatherDataHelper goes in through the parent's injector, followed by the Context and
 * GpsManager declared on the class itself.
 */
package com.valdara.android.radar.data.datamanager;

import android.content.Context;

import com.valdara.android.radar.app.location.GpsManager;
import com.valdara.android.radar.data.prefs.PrefWeatherDataHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdFactualDataManager_MembersInjector implements MembersInjector<AdFactualDataManager> {
  private final Provider<PrefWeatherDataHelper> prefWeatherDataHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<GpsManager> gpsManagerProvider;

  public AdFactualDataManager_MembersInjector(
      Provider<PrefWeatherDataHelper> prefWeatherDataHelperProvider,
      Provider<Context> contextProvider,
      Provider<GpsManager> gpsManagerProvider) {
    this.prefWeatherDataHelperProvider = prefWeatherDataHelperProvider;
    this.contextProvider = contextProvider;
    this.gpsManagerProvider = gpsManagerProvider;
  }

  public static MembersInjector<AdFactualDataManager> create(
      Provider<PrefWeatherDataHelper> prefWeatherDataHelperProvider,
      Provider<Context> contextProvider,
      Provider<GpsManager> gpsManagerProvider) {
    return new AdFactualDataManager_MembersInjector(
        prefWeatherDataHelperProvider, contextProvider, gpsManagerProvider);
  }

  /**
   * The base-class field is set first, then the two subclass fields, and each provider's get() is
   * called once per injected instance.
   */
  @Override
  public void injectMembers(AdFactualDataManager instance) {
    AbstractPersistenceDataManager_MembersInjector.injectPrefWeatherDataHelper(
        instance, prefWeatherDataHelperProvider.get());
    injectContext(instance, contextProvider.get());
    injectGpsManager(instance, gpsManagerProvider.get());
  }

  /**
   * Assigns the field directly, which works only because the field is package-private and this
   * class shares its package.
   */
  public static void injectContext(AdFactualDataManager instance, Context context) {
    instance.context = context;
  }

  public static void injectGpsManager(AdFactualDataManager instance, GpsManager gpsManager) {
    instance.gpsManager = gpsManager;
  }
}
