/*
 * Sets the fragment's presenter field from a Provider: create wraps the provider, and
 * injectMembers takes one presenter from it and assigns it through the static injectPresenter,
 * which can also be called directly with a ready presenter.
 */
package com.valdara.android.radar.ui.locationscreen;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class EditableSavedLocationsFragment_MembersInjector implements MembersInjector<EditableSavedLocationsFragment> {
  private final Provider<EditableSavedLocationsPresenter> presenterProvider;

  public EditableSavedLocationsFragment_MembersInjector(
      Provider<EditableSavedLocationsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EditableSavedLocationsFragment> create(
      Provider<EditableSavedLocationsPresenter> presenterProvider) {
    return new EditableSavedLocationsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EditableSavedLocationsFragment instance) {
    // get() is called on each injection; whether the same presenter comes back depends on the
    // provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  @Named("LocationScreenComponents.EDITABLE_SAVED_LOCATIONS_PRESENTER")
  public static void injectPresenter(EditableSavedLocationsFragment instance,
      EditableSavedLocationsPresenter presenter) {
    instance.presenter = presenter;
  }
}
