/*
 * Sets UpsAccountManager's locationManager field, either from its provider through injectMembers
 * or directly with a value already resolved through the static method.
 */
package com.valdara.android.radar.ups;

import com.valdara.android.radar.app.location.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for UpsAccountManager, in the generated style: it sets the one injected
 * field, locationManager.
 */
public final class UpsAccountManager_MembersInjector implements MembersInjector<UpsAccountManager> {
  private final Provider<LocationManager> locationManagerProvider;

  public UpsAccountManager_MembersInjector(Provider<LocationManager> locationManagerProvider) {
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<UpsAccountManager> create(
      Provider<LocationManager> locationManagerProvider) {
    return new UpsAccountManager_MembersInjector(locationManagerProvider);
  }

  @Override
  public void injectMembers(UpsAccountManager instance) {
    // Asks the provider anew on each call, so the instance receives whatever the provider supplies
    // at injection time.
    injectLocationManager(instance, locationManagerProvider.get());
  }

  public static void injectLocationManager(UpsAccountManager instance,
      LocationManager locationManager) {
    // A direct field write, so locationManager must be accessible from this package.
    instance.locationManager = locationManager;
  }
}
