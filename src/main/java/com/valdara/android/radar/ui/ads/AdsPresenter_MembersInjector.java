/*
 * Dagger members injector for AdsPresenter. It holds one provider per injected value, and in
 * injectMembers it takes a value from each provider and assigns it: the app and event bus through
 * BasePresenter_MembersInjector, and the three presenter fields through its own static helpers.
 */
package com.valdara.android.radar.ui.ads;

import com.valdara.android.radar.ads.AdsTargetingManager;
import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AdsPresenter_MembersInjector implements MembersInjector<AdsPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AppDataManagerProvider> dataManagerProvider;

  private final Provider<LocationFeatureProvider> locationFeatureProvider;

  private final Provider<AdsTargetingManager> adsTargetingManagerProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public AdsPresenter_MembersInjector(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppDataManagerProvider> dataManagerProvider,
      Provider<LocationFeatureProvider> locationFeatureProvider,
      Provider<AdsTargetingManager> adsTargetingManagerProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.locationFeatureProvider = locationFeatureProvider;
    this.adsTargetingManagerProvider = adsTargetingManagerProvider;
  }

  public static MembersInjector<AdsPresenter> create(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppDataManagerProvider> dataManagerProvider,
      Provider<LocationFeatureProvider> locationFeatureProvider,
      Provider<AdsTargetingManager> adsTargetingManagerProvider) {
    return new AdsPresenter_MembersInjector(
        appProvider,
        eventBusProvider,
        dataManagerProvider,
        locationFeatureProvider,
        adsTargetingManagerProvider);
  }

  @Override
  public void injectMembers(AdsPresenter instance) {
    // Base fields are set before the presenter's own fields, and each provider's get is called
    // once per injection.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectDataManagerProvider(instance, dataManagerProvider.get());
    injectLocationFeatureProvider(instance, locationFeatureProvider.get());
    injectAdsTargetingManager(instance, adsTargetingManagerProvider.get());
  }

  /**
   * Takes Object and casts it, so an argument that isn't an AdsPresenter throws
   * ClassCastException. Being static, it lets the component set the field with a value it already
   * holds, without a provider.
   */
  public static void injectDataManagerProvider(
      Object instance, AppDataManagerProvider dataManagerProvider) {
    ((AdsPresenter) instance).dataManagerProvider = dataManagerProvider;
  }

  public static void injectLocationFeatureProvider(
      Object instance, LocationFeatureProvider locationFeatureProvider) {
    ((AdsPresenter) instance).locationFeatureProvider = locationFeatureProvider;
  }

  public static void injectAdsTargetingManager(
      Object instance, AdsTargetingManager adsTargetingManager) {
    ((AdsPresenter) instance).adsTargetingManager = adsTargetingManager;
  }
}
