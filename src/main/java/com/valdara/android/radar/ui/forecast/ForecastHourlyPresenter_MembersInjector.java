/*
 * Fills the injectable fields of a ForecastHourlyPresenter from six Providers held since
 * construction. injectMembers calls get() on each provider once per call, in a fixed order. The
 * app and general event bus go through BasePresenter_MembersInjector's setters. The other four go
 * through this class's static setters, which cast an Object target and assign the field directly.
 * The static setters can also be called alone to set a single field.
 */
package com.valdara.android.radar.ui.forecast;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ForecastHourlyPresenter_MembersInjector implements MembersInjector<ForecastHourlyPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Supplies the forecast-screen bus. It has the same Provider<EventBus> type as eventBusProvider,
   * so the two are told apart only by their position among the constructor arguments.
   */
  private final Provider<EventBus> forecastViewBusProvider;

  private final Provider<LocationFeatureProvider> locationFeatureProvider;

  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<AppDataManagerProvider> dataManagerProvider;

  public ForecastHourlyPresenter_MembersInjector(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<EventBus> forecastViewBusProvider,
      Provider<LocationFeatureProvider> locationFeatureProvider,
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<AppDataManagerProvider> dataManagerProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.forecastViewBusProvider = forecastViewBusProvider;
    this.locationFeatureProvider = locationFeatureProvider;
    this.appSettingsHolderProvider = appSettingsHolderProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * Static route to the constructor. The argument order must match the constructor's: two
   * parameters share the Provider<EventBus> type, so swapping them would compile but deliver the
   * wrong bus.
   */
  public static MembersInjector<ForecastHourlyPresenter> create(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<EventBus> forecastViewBusProvider,
      Provider<LocationFeatureProvider> locationFeatureProvider,
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<AppDataManagerProvider> dataManagerProvider) {
    return new ForecastHourlyPresenter_MembersInjector(
        appProvider,
        eventBusProvider,
        forecastViewBusProvider,
        locationFeatureProvider,
        appSettingsHolderProvider,
        dataManagerProvider);
  }

  @Override
  public void injectMembers(ForecastHourlyPresenter instance) {
    // The app and general bus fields belong to the base presenter, so their setters come from
    // BasePresenter_MembersInjector rather than from this class.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectForecastViewBus(instance, forecastViewBusProvider.get());
    injectLocationFeatureProvider(instance, locationFeatureProvider.get());
    injectAppSettingsHolder(instance, appSettingsHolderProvider.get());
    injectDataManagerProvider(instance, dataManagerProvider.get());
  }

  @Named("ForecastViewComponents.FORECAST_VIEW_BUS")
  public static void injectForecastViewBus(
      Object instance, EventBus forecastViewBus) {
    ((ForecastHourlyPresenter) instance).forecastViewBus = forecastViewBus;
  }

  public static void injectLocationFeatureProvider(
      Object instance, LocationFeatureProvider locationFeatureProvider) {
    ((ForecastHourlyPresenter) instance).locationFeatureProvider = locationFeatureProvider;
  }

  public static void injectAppSettingsHolder(
      Object instance, AppSettingsHolder appSettingsHolder) {
    ((ForecastHourlyPresenter) instance).appSettingsHolder = appSettingsHolder;
  }

  public static void injectDataManagerProvider(
      Object instance, AppDataManagerProvider dataManagerProvider) {
    ((ForecastHourlyPresenter) instance).dataManagerProvider = dataManagerProvider;
  }
}
