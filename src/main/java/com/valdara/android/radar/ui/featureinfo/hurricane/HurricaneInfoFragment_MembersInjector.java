/*
 * Assigns the fragment's presenter field, either from a provider through injectMembers or directly
 * through the static injectPresenter, which the component calls with its cached presenter.
 */
package com.valdara.android.radar.ui.featureinfo.hurricane;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HurricaneInfoFragment_MembersInjector implements MembersInjector<HurricaneInfoFragment> {
  private final Provider<HurricaneInfoPresenter> presenterProvider;

  public HurricaneInfoFragment_MembersInjector(Provider<HurricaneInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HurricaneInfoFragment> create(
      Provider<HurricaneInfoPresenter> presenterProvider) {
    return new HurricaneInfoFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HurricaneInfoFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The parameter is typed Object and cast, so passing anything but a HurricaneInfoPresenter fails
   * with a ClassCastException.
   */
  public static void injectPresenter(HurricaneInfoFragment instance, Object presenter) {
    instance.presenter = (HurricaneInfoPresenter) presenter;
  }
}
