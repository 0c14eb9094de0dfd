/*
 * Dagger members injector for LotameLoader. injectMembers asks its provider for an Observable on
 * each call and stores it in the inherited loader field through the base class helper.
 */
package com.valdara.android.radar.data.targeting.lotame;

import com.valdara.android.radar.data.AbstractLoader_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Observable;

public final class LotameLoader_MembersInjector implements MembersInjector<LotameLoader> {
  private final Provider<Observable<Lotame>> observableProvider;

  public LotameLoader_MembersInjector(Provider<Observable<Lotame>> observableProvider) {
    this.observableProvider = observableProvider;
  }

  @Override
  public void injectMembers(LotameLoader instance) {
    AbstractLoader_MembersInjector.injectObservable(instance, observableProvider.get());
  }

  public static MembersInjector<LotameLoader> create(
      Provider<Observable<Lotame>> observableProvider) {
    return new LotameLoader_MembersInjector(observableProvider);
  }
}
