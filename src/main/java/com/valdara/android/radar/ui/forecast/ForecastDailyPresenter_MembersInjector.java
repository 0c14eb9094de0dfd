/*
 * Fills the injected fields of a ForecastDailyPresenter from six providers, calling get on each
 * once per injectMembers call. The app and general event bus fields belong to the base presenter
 * and are set through BasePresenter_MembersInjector before the four fields declared in
 * ForecastDailyPresenter. Two providers supply EventBus, and only their position tells them apart,
 * so the one passed as forecastViewBusProvider must be the named forecast view bus. Swapping those
 * two constructor arguments would swap the buses.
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

public final class ForecastDailyPresenter_MembersInjector implements MembersInjector<ForecastDailyPresenter> {

  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<EventBus> forecastViewBusProvider;

  private final Provider<LocationFeatureProvider> locationFeatureProvider;

  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<AppDataManagerProvider> dataManagerProvider;

  public ForecastDailyPresenter_MembersInjector(Provider<RadarApp> appProvider,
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
   * Returns a new injector holding the same six providers in the same order.
   */
  public static MembersInjector<ForecastDailyPresenter> create(Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<EventBus> forecastViewBusProvider,
      Provider<LocationFeatureProvider> locationFeatureProvider,
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<AppDataManagerProvider> dataManagerProvider) {
    return new ForecastDailyPresenter_MembersInjector(appProvider, eventBusProvider, forecastViewBusProvider, locationFeatureProvider, appSettingsHolderProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(ForecastDailyPresenter instance) {
    // Base-class fields are set first, then the four fields of ForecastDailyPresenter.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectForecastViewBus(instance, forecastViewBusProvider.get());
    injectLocationFeatureProvider(instance, locationFeatureProvider.get());
    injectAppSettingsHolder(instance, appSettingsHolderProvider.get());
    injectDataManagerProvider(instance, dataManagerProvider.get());
  }

  /**
   * The cast means any object other than a ForecastDailyPresenter fails with ClassCastException;
   * the same holds for the three setters below.
   */
  @Named("ForecastViewComponents.FORECAST_VIEW_BUS")
  public static void injectForecastViewBus(Object instance, EventBus forecastViewBus) {
    ((ForecastDailyPresenter) instance).forecastViewBus = forecastViewBus;
  }

  public static void injectLocationFeatureProvider(
      Object instance, LocationFeatureProvider locationFeatureProvider) {
    ((ForecastDailyPresenter) instance).locationFeatureProvider = locationFeatureProvider;
  }

  public static void injectAppSettingsHolder(
      Object instance, AppSettingsHolder appSettingsHolder) {
    ((ForecastDailyPresenter) instance).appSettingsHolder = appSettingsHolder;
  }

  public static void injectDataManagerProvider(
      Object instance, AppDataManagerProvider dataManagerProvider) {
    ((ForecastDailyPresenter) instance).dataManagerProvider = dataManagerProvider;
  }
}
