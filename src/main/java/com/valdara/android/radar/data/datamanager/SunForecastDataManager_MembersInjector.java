/*
 * Members injector for SunForecastDataManager. It keeps one provider per field to fill, including
 * the PrefWeatherDataHelper that belongs to the AbstractPersistenceDataManager superclass.
 * injectMembers assigns all five in turn: first the superclass field through that class's own
 * static injector method, then this class's app settings, current location holder, turbo data
 * manager and units settings fields. Each static inject method assigns a single package-private
 * field, so one field can be set without creating the injector.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.prefs.PrefWeatherDataHelper;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class SunForecastDataManager_MembersInjector
    implements MembersInjector<SunForecastDataManager> {
  /**
   * This provider serves the superclass's field, not any field declared in SunForecastDataManager.
   */
  private final Provider<PrefWeatherDataHelper> prefWeatherDataHelperProvider;

  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<CurrentLocationDataHolder> currentLocationHolderProvider;

  private final Provider<TurboDataManager> turboDataManagerProvider;

  private final Provider<UnitsSettings> unitSettingsProvider;

  public SunForecastDataManager_MembersInjector(
      Provider<PrefWeatherDataHelper> prefWeatherDataHelperProvider,
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<CurrentLocationDataHolder> currentLocationHolderProvider,
      Provider<TurboDataManager> turboDataManagerProvider,
      Provider<UnitsSettings> unitSettingsProvider) {
    this.prefWeatherDataHelperProvider = prefWeatherDataHelperProvider;
    this.appSettingsHolderProvider = appSettingsHolderProvider;
    this.currentLocationHolderProvider = currentLocationHolderProvider;
    this.turboDataManagerProvider = turboDataManagerProvider;
    this.unitSettingsProvider = unitSettingsProvider;
  }

  /**
   * Static factory that takes its parameters in the same order as the constructor.
   */
  public static MembersInjector<SunForecastDataManager> create(
      Provider<PrefWeatherDataHelper> prefWeatherDataHelperProvider,
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<CurrentLocationDataHolder> currentLocationHolderProvider,
      Provider<TurboDataManager> turboDataManagerProvider,
      Provider<UnitsSettings> unitSettingsProvider) {
    return new SunForecastDataManager_MembersInjector(
        prefWeatherDataHelperProvider,
        appSettingsHolderProvider,
        currentLocationHolderProvider,
        turboDataManagerProvider,
        unitSettingsProvider);
  }

  @Override
  public void injectMembers(SunForecastDataManager instance) {
    // The superclass field is filled first, through the superclass injector, because this class
    // only has inject methods for its own fields.
    AbstractPersistenceDataManager_MembersInjector.injectPrefWeatherDataHelper(
        instance, prefWeatherDataHelperProvider.get());
    injectAppSettingsHolder(instance, appSettingsHolderProvider.get());
    injectCurrentLocationHolder(instance, currentLocationHolderProvider.get());
    injectTurboDataManager(instance, turboDataManagerProvider.get());
    injectUnitSettings(instance, unitSettingsProvider.get());
  }

  public static void injectAppSettingsHolder(
      SunForecastDataManager instance, AppSettingsHolder appSettingsHolder) {
    instance.appSettingsHolder = appSettingsHolder;
  }

  /**
   * The qualifier matches the named holder that the manager's field asks for.
   */
  @Named("AppLocationDataHolder")
  public static void injectCurrentLocationHolder(
      SunForecastDataManager instance,
      CurrentLocationDataHolder currentLocationHolder) {
    instance.currentLocationHolder = currentLocationHolder;
  }

  /**
   * This assignment supplies the TurboDataManager that the manager's constructor uses to register
   * its turbo data listener.
   */
  public static void injectTurboDataManager(
      SunForecastDataManager instance, TurboDataManager turboDataManager) {
    instance.turboDataManager = turboDataManager;
  }

  public static void injectUnitSettings(
      SunForecastDataManager instance, UnitsSettings unitSettings) {
    instance.unitSettings = unitSettings;
  }
}
