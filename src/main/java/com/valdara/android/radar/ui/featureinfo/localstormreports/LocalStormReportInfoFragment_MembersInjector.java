/*
 * Sets the fragment's presenter field from a provider. This happens either through injectMembers
 * or through the static injectPresenter, which the component calls directly.
 */
package com.valdara.android.radar.ui.featureinfo.localstormreports;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalStormReportInfoFragment_MembersInjector
    implements MembersInjector<LocalStormReportInfoFragment>  {
  private final Provider<LocalStormReportInfoPresenter> presenterProvider;

  public LocalStormReportInfoFragment_MembersInjector(
      Provider<LocalStormReportInfoPresenter>  presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LocalStormReportInfoFragment> create(
      Provider<LocalStormReportInfoPresenter>  presenterProvider) {
    return new LocalStormReportInfoFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LocalStormReportInfoFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The presenter arrives typed as Object and is cast here, so a value of another type fails with
   * ClassCastException at injection time. The field is package-private, which is why this class
   * sits in the same package.
   */
  public static void injectPresenter(LocalStormReportInfoFragment instance, Object presenter) {
    instance.presenter = (LocalStormReportInfoPresenter) presenter;
  }

}
