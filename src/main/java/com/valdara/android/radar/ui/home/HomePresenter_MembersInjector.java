/*
 * Dagger members injector for HomePresenter, holding one Provider for each of six dependencies.
 * injectMembers pulls a value from every provider and writes it into the presenter. It sets the
 * two BasePresenter fields (app and event bus) first, then the four fields declared by
 * HomePresenter. The static inject methods let a component such as DaggerHomeComponentsInjector
 * set the same fields with values it obtains itself, without creating this injector.
 */
package com.valdara.android.radar.ui.home;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.location.GpsManager;
import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.app.sunset_banner.SunsetBannerManager;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class HomePresenter_MembersInjector implements MembersInjector<HomePresenter> {
  /**
   * Providers are stored rather than their values, so each injectMembers call asks them again;
   * whether that yields a new object depends on each provider.
   */
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<LocationFeatureProvider> locationFeatureProvider;

  private final Provider<GpsManager> gpsManagerProvider;

  private final Provider<AppDataManagerProvider> dataManagerProvider;

  private final Provider<SunsetBannerManager> sunsetBannerManagerProvider;

  /**
   * Arguments are kept exactly as given; nothing is resolved until injectMembers runs.
   */
  public HomePresenter_MembersInjector(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<LocationFeatureProvider> locationFeatureProvider,
      Provider<GpsManager> gpsManagerProvider,
      Provider<AppDataManagerProvider> dataManagerProvider,
      Provider<SunsetBannerManager> sunsetBannerManagerProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.locationFeatureProvider = locationFeatureProvider;
    this.gpsManagerProvider = gpsManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.sunsetBannerManagerProvider = sunsetBannerManagerProvider;
  }

  /**
   * Factory method equivalent to the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<HomePresenter> create(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<LocationFeatureProvider> locationFeatureProvider,
      Provider<GpsManager> gpsManagerProvider,
      Provider<AppDataManagerProvider> dataManagerProvider,
      Provider<SunsetBannerManager> sunsetBannerManagerProvider) {
    return new HomePresenter_MembersInjector(appProvider, eventBusProvider, locationFeatureProvider, gpsManagerProvider, dataManagerProvider, sunsetBannerManagerProvider);
  }

  @Override
  public void injectMembers(HomePresenter instance) {
    // Base-class fields are written before subclass ones, through BasePresenter_MembersInjector.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectLocationFeatureProvider(instance, locationFeatureProvider.get());
    injectGpsManager(instance, gpsManagerProvider.get());
    injectDataManagerProvider(instance, dataManagerProvider.get());
    injectSunsetBannerManager(instance, sunsetBannerManagerProvider.get());
  }

  /**
   * Each static setter writes a non-private presenter field directly and makes no null check, so a
   * null value is stored as is.
   */
  public static void injectLocationFeatureProvider(HomePresenter instance,
      LocationFeatureProvider locationFeatureProvider) {
    instance.locationFeatureProvider = locationFeatureProvider;
  }

  public static void injectGpsManager(HomePresenter instance, GpsManager gpsManager) {
    instance.gpsManager = gpsManager;
  }

  public static void injectDataManagerProvider(HomePresenter instance,
      AppDataManagerProvider dataManagerProvider) {
    instance.dataManagerProvider = dataManagerProvider;
  }

  public static void injectSunsetBannerManager(HomePresenter instance,
      SunsetBannerManager sunsetBannerManager) {
    instance.sunsetBannerManager = sunsetBannerManager;
  }
}
