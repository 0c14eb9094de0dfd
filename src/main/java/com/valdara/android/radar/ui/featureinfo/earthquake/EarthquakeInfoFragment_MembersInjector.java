/*
 * Sets a fragment's presenter field, either from a stored provider in injectMembers or from a
 * presenter passed to the static injectPresenter.
 */
package com.valdara.android.radar.ui.featureinfo.earthquake;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EarthquakeInfoFragment_MembersInjector implements MembersInjector<EarthquakeInfoFragment> {
  private final Provider<EarthquakeInfoPresenter> presenterProvider;

  public EarthquakeInfoFragment_MembersInjector(Provider<EarthquakeInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EarthquakeInfoFragment> create(
      Provider<EarthquakeInfoPresenter> presenterProvider) {
    return new EarthquakeInfoFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EarthquakeInfoFragment instance) {
    // The provider is asked on every call, so whether two fragments share a presenter depends on
    // that provider's caching.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      EarthquakeInfoFragment instance, EarthquakeInfoPresenter presenter) {
    // Writes the package-private field directly, which only works because this class shares the
    // fragment's package.
    instance.presenter = presenter;
  }
}
