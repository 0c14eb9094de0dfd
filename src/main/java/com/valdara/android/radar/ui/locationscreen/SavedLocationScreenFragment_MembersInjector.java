/*
 * Fills the presenter field of SavedLocationScreenFragment. injectMembers takes a fresh value from
 * the provider on each call and hands it to injectPresenter. injectPresenter assigns the
 * package-visible field directly and can also be called with a presenter already in hand.
 */
package com.valdara.android.radar.ui.locationscreen;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavedLocationScreenFragment_MembersInjector implements MembersInjector<SavedLocationScreenFragment> {
  private final Provider<SavedLocationsScreenPresenter> presenterProvider;

  public SavedLocationScreenFragment_MembersInjector(
      Provider<SavedLocationsScreenPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SavedLocationScreenFragment> create(
      Provider<SavedLocationsScreenPresenter> presenterProvider) {
    return new SavedLocationScreenFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SavedLocationScreenFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SavedLocationScreenFragment instance,
      SavedLocationsScreenPresenter presenter) {
    instance.presenter = presenter;
  }
}
