/*
 * Sets the observable on a FactualLoader using the Provider given to create or to the constructor.
 */
package com.valdara.android.radar.data.targeting.factual;

import com.valdara.android.radar.data.AbstractLoader_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Observable;

public final class FactualLoader_MembersInjector implements MembersInjector<FactualLoader> {
  private final Provider<Observable<Factual>> observableProvider;

  public FactualLoader_MembersInjector(Provider<Observable<Factual>> observableProvider) {
    this.observableProvider = observableProvider;
  }

  public static MembersInjector<FactualLoader> create(Provider<Observable<Factual>> observableProvider) {
    return new FactualLoader_MembersInjector(observableProvider);
  }

  @Override
  public void injectMembers(FactualLoader instance) {
    // Calls get() once per injectMembers, so separate loaders share an Observable only if the
    // supplied provider caches its value, as a DoubleCheck wrapper does.
    AbstractLoader_MembersInjector.injectObservable(instance, observableProvider.get());
  }
}
