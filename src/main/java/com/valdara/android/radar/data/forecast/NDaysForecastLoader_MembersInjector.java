/*
 * Sets the forecast Observable on an NDaysForecastLoader from a supplied provider, through
 * AbstractLoader_MembersInjector.
 */
package com.valdara.android.radar.data.forecast;

import com.valdara.android.radar.data.AbstractLoader_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Observable;

public final class NDaysForecastLoader_MembersInjector
    implements MembersInjector<NDaysForecastLoader> {
  private final Provider<Observable<NDaysForecast>> observableProvider;

  public NDaysForecastLoader_MembersInjector(Provider<Observable<NDaysForecast>> observableProvider) {  
    this.observableProvider = observableProvider;
  }

  public static MembersInjector<NDaysForecastLoader> create(
      Provider<Observable<NDaysForecast>> observableProvider) {  
      return new NDaysForecastLoader_MembersInjector(observableProvider);
  }

  @Override
  public void injectMembers(NDaysForecastLoader instance) {  
    // Calls get on each injection, so loaders share one Observable only if the supplied provider
    // caches, as a DoubleCheck-wrapped provider does.
    AbstractLoader_MembersInjector.injectObservable(instance, observableProvider.get());
  }

}
