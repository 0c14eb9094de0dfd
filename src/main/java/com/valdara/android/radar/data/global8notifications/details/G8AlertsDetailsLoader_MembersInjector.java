/*
 * Member injector for G8AlertsDetailsLoader: it takes an observable from its provider and stores
 * it on the loader through AbstractLoader_MembersInjector.
 */
package com.valdara.android.radar.data.global8notifications.details;

import com.valdara.android.radar.data.AbstractLoader_MembersInjector;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import rx.Observable;

public final class G8AlertsDetailsLoader_MembersInjector
    implements MembersInjector<G8AlertsDetailsLoader> {
  private final Provider<Observable<List<G8AlertsDetails>>> observableProvider;

  public G8AlertsDetailsLoader_MembersInjector(
      Provider<Observable<List<G8AlertsDetails>>> observableProvider) {
    this.observableProvider = observableProvider;
  }

  /**
   * Static counterpart of the constructor; the provider is kept as given.
   */
  public static MembersInjector<G8AlertsDetailsLoader> create(
      Provider<Observable<List<G8AlertsDetails>>> observableProvider) {
    return new G8AlertsDetailsLoader_MembersInjector(observableProvider);
  }

  @Override
  public void injectMembers(G8AlertsDetailsLoader instance) {
    // get() runs on every injection, so whether several loaders share one observable depends on
    // the provider passed in.
    AbstractLoader_MembersInjector.injectObservable(instance, observableProvider.get());
  }
}
