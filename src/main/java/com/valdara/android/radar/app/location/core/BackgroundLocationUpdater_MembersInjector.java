/*
 * Dagger members injector for BackgroundLocationUpdater: it fills the gpsManager field, either
 * from its stored provider through injectMembers or from a caller-supplied instance through the
 * static injectGpsManager.
 */
package com.valdara.android.radar.app.location.core;

import com.valdara.android.radar.app.location.GpsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackgroundLocationUpdater_MembersInjector 
        implements MembersInjector<BackgroundLocationUpdater> {
  private final Provider<GpsManager> gpsManagerProvider;

  public BackgroundLocationUpdater_MembersInjector(Provider<GpsManager> gpsManagerProvider) {  
    this.gpsManagerProvider = gpsManagerProvider;
  }

  public static MembersInjector<BackgroundLocationUpdater> create(
      Provider<GpsManager> gpsManagerProvider) {  
    return new BackgroundLocationUpdater_MembersInjector(gpsManagerProvider);
  }

  @Override
  public void injectMembers(BackgroundLocationUpdater instance) {  
    // A fresh provider get happens on every injection, so provider scoping decides whether
    // instances share one GpsManager.
    injectGpsManager(instance, gpsManagerProvider.get());
  }

  public static void injectGpsManager(
      BackgroundLocationUpdater instance, GpsManager gpsManager) {
    instance.gpsManager = gpsManager;
  }
}
