/*
 * Sets the three injectable fields of a ForecastPresenter from Providers held since construction.
 * injectMembers calls get() on each provider once. The app and general bus go through
 * BasePresenter_MembersInjector. The forecast-screen bus goes through this class's static setter,
 * which casts its Object target and throws ClassCastException for any other type.
 */
package com.valdara.android.radar.ui.forecast;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ForecastPresenter_MembersInjector implements MembersInjector<ForecastPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<EventBus> forecastViewBusProvider;

  public ForecastPresenter_MembersInjector(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<EventBus> forecastViewBusProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.forecastViewBusProvider = forecastViewBusProvider;
  }

  /**
   * The argument order must follow the constructor's, since two parameters share the
   * Provider<EventBus> type and a swap would compile but wire the wrong bus.
   */
  public static MembersInjector<ForecastPresenter> create(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<EventBus> forecastViewBusProvider) {
    return new ForecastPresenter_MembersInjector(
        appProvider, eventBusProvider, forecastViewBusProvider);
  }

  @Override
  public void injectMembers(ForecastPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectForecastViewBus(instance, forecastViewBusProvider.get());
  }

  @Named("ForecastViewComponents.FORECAST_VIEW_BUS")
  public static void injectForecastViewBus(
      Object instance, EventBus forecastViewBus) {
    ((ForecastPresenter) instance).forecastViewBus = forecastViewBus;
  }
}
