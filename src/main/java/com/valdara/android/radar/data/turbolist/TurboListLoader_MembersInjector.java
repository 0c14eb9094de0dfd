/*
 * Sets the request Observable on a TurboListLoader, taking it from a provider and delegating the
 * actual write to AbstractLoader_MembersInjector; create is shorthand for the constructor.
 */
package com.valdara.android.radar.data.turbolist;

import com.valdara.android.radar.data.AbstractLoader_MembersInjector;
import com.valdara.android.radar.data.turbo.Turbo;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import rx.Observable;

public final class TurboListLoader_MembersInjector implements MembersInjector<TurboListLoader> {
  private final Provider<Observable<List<Turbo>>> observableProvider;

  public TurboListLoader_MembersInjector(
      Provider<Observable<List<Turbo>>> observableProvider) {
    this.observableProvider = observableProvider;
  }

  public static MembersInjector<TurboListLoader> create(
      Provider<Observable<List<Turbo>>> observableProvider) {
      return new TurboListLoader_MembersInjector(observableProvider);
  }

  @Override
  public void injectMembers(TurboListLoader instance) {
    // get() runs on every injectMembers call, so whether loaders share one Observable depends on
    // whether this provider caches.
    AbstractLoader_MembersInjector.injectObservable(instance, observableProvider.get());
  }
}
