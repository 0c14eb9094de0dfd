/*
 * Fills every @Inject field of an AppDataManagerProvider from ten providers, and offers one static
 * setter per field for assigning a single dependency directly. The providers are captured once at
 * construction, in the same order as the fields. injectMembers then asks each provider for a value
 * at injection time and writes it straight into the package-private field, which only works
 * because this class shares the provider's package.
 */
package com.valdara.android.radar.data.datamanager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppDataManagerProvider_MembersInjector implements MembersInjector<AppDataManagerProvider> {
  /**
   * Each field holds a provider, not a manager, so the lookup waits until injectMembers runs, and
   * each injection asks the provider for a value again.
   */
  private final Provider<LocationGeoCodeManager> locationGeoCodeManagerProvider;

  private final Provider<TurboDataManager> turboDataManagerProvider;

  private final Provider<SearchDataManager> searchDataManagerProvider;

  private final Provider<G8AlertsDataManager> g8AlertsDataManagerProvider;

  private final Provider<PrecipFifteenMinuteDataManager> precipFifteenMinuteDataManagerProvider;

  private final Provider<AdsConfigurationDataManager> adsConfigurationDataManagerProvider;

  private final Provider<AdFactualDataManager> adFactualDataManagerProvider;

  private final Provider<AdWeatherFxDataManager> adWeatherFxDataManagerProvider;

  private final Provider<WeatherForecastDataManager> weatherForecastDataManagerProvider;

  private final Provider<SunForecastDataManager> sunForecastDataManagerProvider;

  /**
   * Each parameter has a different Provider type argument, so passing two providers in swapped
   * positions fails to compile instead of silently mixing up managers.
   */
  public AppDataManagerProvider_MembersInjector(Provider<LocationGeoCodeManager> locationGeoCodeManagerProvider, Provider<TurboDataManager> turboDataManagerProvider, Provider<SearchDataManager> searchDataManagerProvider, Provider<G8AlertsDataManager> g8AlertsDataManagerProvider, Provider<PrecipFifteenMinuteDataManager> precipFifteenMinuteDataManagerProvider, Provider<AdsConfigurationDataManager> adsConfigurationDataManagerProvider, Provider<AdFactualDataManager> adFactualDataManagerProvider, Provider<AdWeatherFxDataManager> adWeatherFxDataManagerProvider, Provider<WeatherForecastDataManager> weatherForecastDataManagerProvider, Provider<SunForecastDataManager> sunForecastDataManagerProvider) {
    this.locationGeoCodeManagerProvider = locationGeoCodeManagerProvider;
    this.turboDataManagerProvider = turboDataManagerProvider;
    this.searchDataManagerProvider = searchDataManagerProvider;
    this.g8AlertsDataManagerProvider = g8AlertsDataManagerProvider;
    this.precipFifteenMinuteDataManagerProvider = precipFifteenMinuteDataManagerProvider;
    this.adsConfigurationDataManagerProvider = adsConfigurationDataManagerProvider;
    this.adFactualDataManagerProvider = adFactualDataManagerProvider;
    this.adWeatherFxDataManagerProvider = adWeatherFxDataManagerProvider;
    this.weatherForecastDataManagerProvider = weatherForecastDataManagerProvider;
    this.sunForecastDataManagerProvider = sunForecastDataManagerProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers do not depend on this concrete class.
   */
  public static MembersInjector<AppDataManagerProvider> create(Provider<LocationGeoCodeManager> locationGeoCodeManagerProvider, Provider<TurboDataManager> turboDataManagerProvider, Provider<SearchDataManager> searchDataManagerProvider, Provider<G8AlertsDataManager> g8AlertsDataManagerProvider, Provider<PrecipFifteenMinuteDataManager> precipFifteenMinuteDataManagerProvider, Provider<AdsConfigurationDataManager> adsConfigurationDataManagerProvider, Provider<AdFactualDataManager> adFactualDataManagerProvider, Provider<AdWeatherFxDataManager> adWeatherFxDataManagerProvider, Provider<WeatherForecastDataManager> weatherForecastDataManagerProvider, Provider<SunForecastDataManager> sunForecastDataManagerProvider) {
    return new AppDataManagerProvider_MembersInjector(locationGeoCodeManagerProvider, turboDataManagerProvider, searchDataManagerProvider, g8AlertsDataManagerProvider, precipFifteenMinuteDataManagerProvider, adsConfigurationDataManagerProvider, adFactualDataManagerProvider, adWeatherFxDataManagerProvider, weatherForecastDataManagerProvider, sunForecastDataManagerProvider);
  }

  /**
   * Calls get() on all ten providers in field order, from the geocode manager to the sun forecast
   * manager. Whatever a provider does on get(), including building a manager or throwing, happens
   * here in that order, and a throw leaves every later field unset.
   */
  @Override
  public void injectMembers(AppDataManagerProvider instance) {
    // These assignments overwrite earlier values, so injecting the same instance twice replaces
    // every manager with what the providers return at that moment.
    instance.locationGeoCodeManager = locationGeoCodeManagerProvider.get();
    // This is the TurboDataManager that startDataPollingIfNecessary and stopDataPollingIfNecessary
    // later call.
    instance.turboDataManager = turboDataManagerProvider.get();
    instance.searchDataManager = searchDataManagerProvider.get();
    instance.g8AlertsDataManager = g8AlertsDataManagerProvider.get();
    instance.precipFifteenMinuteDataManager = precipFifteenMinuteDataManagerProvider.get();
    instance.adsConfigurationDataManager = adsConfigurationDataManagerProvider.get();
    instance.adFactualDataManager = adFactualDataManagerProvider.get();
    instance.adWeatherFxDataManager = adWeatherFxDataManagerProvider.get();
    instance.weatherForecastDataManager = weatherForecastDataManagerProvider.get();
    // Last field assigned; once this line runs, each getter returns what its provider gave instead
    // of the default null.
    instance.sunForecastDataManager = sunForecastDataManagerProvider.get();
  }

  /**
   * The static setters each assign one field without touching the others or calling any provider,
   * so a caller can set a single dependency without resolving all ten.
   */
  public static void injectLocationGeoCodeManager(AppDataManagerProvider instance, LocationGeoCodeManager locationGeoCodeManager) {
    instance.locationGeoCodeManager = locationGeoCodeManager;
  }

  /**
   * Replacing TurboDataManager after polling has started leaves pollingStarted true, so a later
   * stop call goes to the new manager rather than the one that was started.
   */
  public static void injectTurboDataManager(AppDataManagerProvider instance, TurboDataManager turboDataManager) {
    instance.turboDataManager = turboDataManager;
  }

  public static void injectSearchDataManager(AppDataManagerProvider instance, SearchDataManager searchDataManager) {
    instance.searchDataManager = searchDataManager;
  }

  public static void injectG8AlertsDataManager(AppDataManagerProvider instance, G8AlertsDataManager g8AlertsDataManager) {
    instance.g8AlertsDataManager = g8AlertsDataManager;
  }

  public static void injectPrecipFifteenMinuteDataManager(AppDataManagerProvider instance, PrecipFifteenMinuteDataManager precipFifteenMinuteDataManager) {
    instance.precipFifteenMinuteDataManager = precipFifteenMinuteDataManager;
  }

  public static void injectAdsConfigurationDataManager(AppDataManagerProvider instance, AdsConfigurationDataManager adsConfigurationDataManager) {
    instance.adsConfigurationDataManager = adsConfigurationDataManager;
  }

  public static void injectAdFactualDataManager(AppDataManagerProvider instance, AdFactualDataManager adFactualDataManager) {
    instance.adFactualDataManager = adFactualDataManager;
  }

  public static void injectAdWeatherFxDataManager(AppDataManagerProvider instance, AdWeatherFxDataManager adWeatherFxDataManager) {
    instance.adWeatherFxDataManager = adWeatherFxDataManager;
  }

  public static void injectWeatherForecastDataManager(AppDataManagerProvider instance, WeatherForecastDataManager weatherForecastDataManager) {
    instance.weatherForecastDataManager = weatherForecastDataManager;
  }

  /**
   * Like the other setters, this one makes no null check, so passing null clears the field.
   */
  public static void injectSunForecastDataManager(AppDataManagerProvider instance, SunForecastDataManager sunForecastDataManager) {
    instance.sunForecastDataManager = sunForecastDataManager;
  }
}
