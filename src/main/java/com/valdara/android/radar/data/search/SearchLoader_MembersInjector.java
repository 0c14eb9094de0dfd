/*
 * Sets the observable on a SearchLoader from whatever Provider it was created with.
 */
package com.valdara.android.radar.data.search;

import com.valdara.android.radar.data.AbstractLoader_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Observable;

public final class SearchLoader_MembersInjector implements MembersInjector<SearchLoader> {
  private final Provider<Observable<Search>> observableProvider;

  public SearchLoader_MembersInjector(Provider<Observable<Search>> observableProvider) {
    this.observableProvider = observableProvider;
  }

  public static MembersInjector<SearchLoader> create(Provider<Observable<Search>> observableProvider) {
    return new SearchLoader_MembersInjector(observableProvider);
  }

  @Override
  public void injectMembers(SearchLoader instance) {
    // Each injectMembers call invokes get() on the provider. Whether separate loaders share one
    // Observable therefore depends on that provider caching its value, as a DoubleCheck wrapper
    // does.
    AbstractLoader_MembersInjector.injectObservable(instance, observableProvider.get());
  }
}
