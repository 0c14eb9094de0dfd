/*
 * Fills an NHoursForecastLoader's request observable from a supplied provider, for code that
 * injects an existing loader through the MembersInjector interface.
 */
package com.valdara.android.radar.data.hourlyforecast;

import com.valdara.android.radar.data.AbstractLoader_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Observable;

public final class NHoursForecastLoader_MembersInjector
    implements MembersInjector<NHoursForecastLoader> {
  private final Provider<Observable<NHoursForecast>> observableProvider;

  public NHoursForecastLoader_MembersInjector(
      Provider<Observable<NHoursForecast>> observableProvider) {
    this.observableProvider = observableProvider;
  }

  public static MembersInjector<NHoursForecastLoader> create(
      Provider<Observable<NHoursForecast>> observableProvider) {
    return new NHoursForecastLoader_MembersInjector(observableProvider);
  }

  @Override
  public void injectMembers(NHoursForecastLoader instance) {
    // Calls get() on every injection, so whether loaders share one Observable depends entirely on
    // whether the supplied provider caches.
    AbstractLoader_MembersInjector.injectObservable(instance, observableProvider.get());
  }
}
