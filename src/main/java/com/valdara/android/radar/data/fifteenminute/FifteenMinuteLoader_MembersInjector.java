/*
 * Sets the inherited request Observable on a FifteenMinuteLoader from a supplied Provider. Each
 * injectMembers call asks the Provider again, so whether loaders share one Observable depends on
 * that Provider caching its result, as DoubleCheck does elsewhere.
 */
package com.valdara.android.radar.data.fifteenminute;

import com.valdara.android.radar.data.AbstractLoader_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Observable;

public final class FifteenMinuteLoader_MembersInjector
    implements MembersInjector<FifteenMinuteLoader> {
  private final Provider<Observable<FifteenMinute>> observableProvider;

  public FifteenMinuteLoader_MembersInjector(
      Provider<Observable<FifteenMinute>> observableProvider) {
    this.observableProvider = observableProvider;
  }

  public static MembersInjector<FifteenMinuteLoader> create(
      Provider<Observable<FifteenMinute>> observableProvider) {
    return new FifteenMinuteLoader_MembersInjector(observableProvider);
  }

  @Override
  public void injectMembers(FifteenMinuteLoader instance) {
    AbstractLoader_MembersInjector.injectObservable(instance, observableProvider.get());
  }
}
