/*
 * Dagger members injector for AdsTargetingManager: injectMembers takes one value from each of
 * three providers and writes it into the matching field. It fills the context, data manager
 * provider and location feature provider that init and the targeting methods read.
 */
package com.valdara.android.radar.ads;

import android.content.Context;

import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdsTargetingManager_MembersInjector
    implements MembersInjector<AdsTargetingManager> {
  private final Provider<AppDataManagerProvider> appDataManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<LocationFeatureProvider> locationFeatureProvider;

  /**
   * Providers are stored, not resolved, so values are fetched only when injectMembers runs.
   */
  public AdsTargetingManager_MembersInjector(
      Provider<AppDataManagerProvider> appDataManagerProvider,
      Provider<Context> contextProvider,
      Provider<LocationFeatureProvider> locationFeatureProvider) {
    this.appDataManagerProvider = appDataManagerProvider;
    this.contextProvider = contextProvider;
    this.locationFeatureProvider = locationFeatureProvider;
  }

  public static MembersInjector<AdsTargetingManager> create(
      Provider<AppDataManagerProvider> appDataManagerProvider,
      Provider<Context> contextProvider,
      Provider<LocationFeatureProvider> locationFeatureProvider) {
    return new AdsTargetingManager_MembersInjector(
        appDataManagerProvider, contextProvider, locationFeatureProvider);
  }

  @Override
  public void injectMembers(AdsTargetingManager instance) {
    // The order is fixed: data manager provider, then context, then location feature provider.
    // Each step is a plain assignment, so no field depends on another during injection.
    injectAppDataManagerProvider(instance, appDataManagerProvider.get());
    injectContext(instance, contextProvider.get());
    injectLocationFeatureProvider(instance, locationFeatureProvider.get());
  }

  /**
   * Static setters let a component assign one field with an instance it already holds, without
   * using the providers.
   */
  public static void injectAppDataManagerProvider(
      AdsTargetingManager instance, AppDataManagerProvider appDataManagerProvider) {
    instance.appDataManagerProvider = appDataManagerProvider;
  }

  /**
   * This is the Context that AdsTargetingManager passes to GpsUtils and GenericAdTargeting.
   */
  public static void injectContext(AdsTargetingManager instance, Context context) {
    instance.context = context;
  }

  public static void injectLocationFeatureProvider(
      AdsTargetingManager instance, LocationFeatureProvider locationFeatureProvider) {
    instance.locationFeatureProvider = locationFeatureProvider;
  }
}
