/*
 * Sets the injectable fields of an AdWeatherFxDataManager from five providers. The base class's
 * PrefWeatherDataHelper goes in through the parent's injector. Then come the Context, GpsManager,
 * LocationFeatureProvider and saved-locations DataHolder declared on the class itself. The
 * constructor and create only store the providers, and nothing is resolved until injectMembers
 * runs.
 */
package com.valdara.android.radar.data.datamanager;

import android.content.Context;

import com.valdara.android.radar.app.location.GpsManager;
import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.app.location.SavedLocationsData;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.prefs.PrefWeatherDataHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdWeatherFxDataManager_MembersInjector
    implements MembersInjector<AdWeatherFxDataManager> {
  private final Provider<PrefWeatherDataHelper> prefWeatherDataHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<GpsManager> gpsManagerProvider;

  private final Provider<LocationFeatureProvider> locationFeatureProvider;

  /**
   * Provider for the holder whose SavedLocationsData the manager listens to for its saved location
   * list.
   */
  private final Provider<DataHolder<SavedLocationsData>> savedLocationsDataHolderProvider;

  public AdWeatherFxDataManager_MembersInjector(
      Provider<PrefWeatherDataHelper> prefWeatherDataHelperProvider,
      Provider<Context> contextProvider,
      Provider<GpsManager> gpsManagerProvider,
      Provider<LocationFeatureProvider> locationFeatureProvider,
      Provider<DataHolder<SavedLocationsData>> savedLocationsDataHolderProvider) {
    this.prefWeatherDataHelperProvider = prefWeatherDataHelperProvider;
    this.contextProvider = contextProvider;
    this.gpsManagerProvider = gpsManagerProvider;
    this.locationFeatureProvider = locationFeatureProvider;
    this.savedLocationsDataHolderProvider = savedLocationsDataHolderProvider;
  }

  public static MembersInjector<AdWeatherFxDataManager> create(
      Provider<PrefWeatherDataHelper> prefWeatherDataHelperProvider,
      Provider<Context> contextProvider,
      Provider<GpsManager> gpsManagerProvider,
      Provider<LocationFeatureProvider> locationFeatureProvider,
      Provider<DataHolder<SavedLocationsData>> savedLocationsDataHolderProvider) {
    return new AdWeatherFxDataManager_MembersInjector(
        prefWeatherDataHelperProvider,
        contextProvider,
        gpsManagerProvider,
        locationFeatureProvider,
        savedLocationsDataHolderProvider);
  }

  /**
   * Sets the base-class field first, then the four subclass fields, calling each provider's get()
   * once per instance. The manager's constructor body reads three of these fields, so this must
   * run on the instance before that body does.
   */
  @Override
  public void injectMembers(AdWeatherFxDataManager instance) {
    AbstractPersistenceDataManager_MembersInjector.injectPrefWeatherDataHelper(
        instance, prefWeatherDataHelperProvider.get());
    injectContext(instance, contextProvider.get());
    injectGpsManager(instance, gpsManagerProvider.get());
    injectLocationFeatureProvider(instance, locationFeatureProvider.get());
    injectSavedLocationsDataHolder(instance, savedLocationsDataHolderProvider.get());
  }

  /**
   * These static setters assign package-private fields directly, which requires the injector to
   * share the manager's package.
   */
  public static void injectContext(AdWeatherFxDataManager instance, Context context) {
    instance.context = context;
  }

  public static void injectGpsManager(AdWeatherFxDataManager instance, GpsManager gpsManager) {
    instance.gpsManager = gpsManager;
  }

  /**
   * Supplies the provider the manager asks for the APP location feature, whose holder reports the
   * location in view.
   */
  public static void injectLocationFeatureProvider(
      AdWeatherFxDataManager instance, LocationFeatureProvider locationFeatureProvider) {
    instance.locationFeatureProvider = locationFeatureProvider;
  }

  public static void injectSavedLocationsDataHolder(
      AdWeatherFxDataManager instance, DataHolder<SavedLocationsData> savedLocationsDataHolder) {
    instance.savedLocationsDataHolder = savedLocationsDataHolder;
  }
}
