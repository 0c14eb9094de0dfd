/*
 * Sets the fragment's presenter field from a provider, either through injectMembers or directly
 * through the static injectPresenter that the component calls.
 */
package com.valdara.android.radar.ui.featureinfo.watchesandwarnings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WatchesAndWarningsInfoFragment_MembersInjector
    implements MembersInjector<WatchesAndWarningsInfoFragment> {
  private final Provider<WatchesAndWarningsInfoPresenter> presenterProvider;

  public WatchesAndWarningsInfoFragment_MembersInjector(
      Provider<WatchesAndWarningsInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WatchesAndWarningsInfoFragment> create(
      Provider<WatchesAndWarningsInfoPresenter> presenterProvider) {
    return new WatchesAndWarningsInfoFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WatchesAndWarningsInfoFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Takes Object and casts it, so passing anything other than a WatchesAndWarningsInfoPresenter
   * throws ClassCastException at injection time.
   */
  public static void injectPresenter(
      WatchesAndWarningsInfoFragment instance, Object presenter) {
    instance.presenter = (WatchesAndWarningsInfoPresenter) presenter;
  }
}
