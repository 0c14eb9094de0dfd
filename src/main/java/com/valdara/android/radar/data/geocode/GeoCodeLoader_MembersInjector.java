/*
 * Sets a GeoCodeLoader's Observable by delegating to AbstractLoader_MembersInjector. It holds no
 * state besides the provider it was given.
 */
package com.valdara.android.radar.data.geocode;

import com.valdara.android.radar.data.AbstractLoader_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Observable;

public final class GeoCodeLoader_MembersInjector implements MembersInjector<GeoCodeLoader> {
  private final Provider<Observable<GeoCode>> observableProvider;

  public GeoCodeLoader_MembersInjector(Provider<Observable<GeoCode>> observableProvider) {
    this.observableProvider = observableProvider;
  }

  public static MembersInjector<GeoCodeLoader> create(
      Provider<Observable<GeoCode>> observableProvider) {
    return new GeoCodeLoader_MembersInjector(observableProvider);
  }

  @Override
  public void injectMembers(GeoCodeLoader instance) {
    // Calls get() on every injection, so whether loaders share one Observable depends on whether
    // the supplied provider caches, as a DoubleCheck provider does.
    AbstractLoader_MembersInjector.injectObservable(
        instance, observableProvider.get());
  }
}
