/*
 * Dagger members injector that fills the dependency fields of a WeatherForecastDataManager that
 * has already been constructed. The constructor, or create, stores one Provider for each of the
 * five dependencies. injectMembers takes a fresh value from each provider and passes it to a
 * static setter that assigns the instance field directly. The PrefWeatherDataHelper goes through
 * the superclass injector because that field is declared on the parent class. The TurboDataManager
 * provided here is the one the forecast manager listens to, so which instance it gets depends on
 * how that provider is scoped.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.prefs.PrefWeatherDataHelper;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class WeatherForecastDataManager_MembersInjector implements MembersInjector<WeatherForecastDataManager> {
  private final Provider<PrefWeatherDataHelper> prefWeatherDataHelperProvider;

  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<CurrentLocationDataHolder> currentLocationHolderProvider;

  private final Provider<TurboDataManager> turboDataManagerProvider;

  private final Provider<UnitsSettings> unitSettingsProvider;

  public WeatherForecastDataManager_MembersInjector(Provider<PrefWeatherDataHelper> prefWeatherDataHelperProvider, Provider<AppSettingsHolder> appSettingsHolderProvider, Provider<CurrentLocationDataHolder> currentLocationHolderProvider, Provider<TurboDataManager> turboDataManagerProvider, Provider<UnitsSettings> unitSettingsProvider) {
    this.prefWeatherDataHelperProvider = prefWeatherDataHelperProvider;
    this.appSettingsHolderProvider = appSettingsHolderProvider;
    this.currentLocationHolderProvider = currentLocationHolderProvider;
    this.turboDataManagerProvider = turboDataManagerProvider;
    this.unitSettingsProvider = unitSettingsProvider;
  }

  /**
   * Static factory that does the same as the constructor, with the providers in the same order.
   */
  public static MembersInjector<WeatherForecastDataManager> create(Provider<PrefWeatherDataHelper> prefWeatherDataHelperProvider, Provider<AppSettingsHolder> appSettingsHolderProvider, Provider<CurrentLocationDataHolder> currentLocationHolderProvider, Provider<TurboDataManager> turboDataManagerProvider, Provider<UnitsSettings> unitSettingsProvider) {
    return new WeatherForecastDataManager_MembersInjector(prefWeatherDataHelperProvider, appSettingsHolderProvider, currentLocationHolderProvider, turboDataManagerProvider, unitSettingsProvider);
  }

  @Override
  public void injectMembers(WeatherForecastDataManager instance) {
    // Sets the superclass field first through its own injector, then this class's four fields.
    AbstractPersistenceDataManager_MembersInjector.injectPrefWeatherDataHelper(instance, prefWeatherDataHelperProvider.get());
    injectAppSettingsHolder(instance, appSettingsHolderProvider.get());
    injectCurrentLocationHolder(instance, currentLocationHolderProvider.get());
    // Each call asks the provider again, so the TurboDataManager is only shared if its binding is
    // scoped.
    injectTurboDataManager(instance, turboDataManagerProvider.get());
    injectUnitSettings(instance, unitSettingsProvider.get());
  }

  /**
   * These setters assign fields directly, so the target fields must be visible from this package.
   */
  public static void injectAppSettingsHolder(WeatherForecastDataManager instance, AppSettingsHolder appSettingsHolder) {
    instance.appSettingsHolder = appSettingsHolder;
  }

  /**
   * The qualifier repeats the one on the target field, so the holder bound under
   * "AppLocationDataHolder" is supplied; the body only assigns it.
   */
  @Named("AppLocationDataHolder")
  public static void injectCurrentLocationHolder(WeatherForecastDataManager instance, CurrentLocationDataHolder currentLocationHolder) {
    instance.currentLocationHolder = currentLocationHolder;
  }

  /**
   * Each static setter can be used on its own to set a single field without the full injectMembers
   * sequence.
   */
  public static void injectTurboDataManager(WeatherForecastDataManager instance, TurboDataManager turboDataManager) {
    instance.turboDataManager = turboDataManager;
  }

  public static void injectUnitSettings(WeatherForecastDataManager instance, UnitsSettings unitSettings) {
    instance.unitSettings = unitSettings;
  }
}
