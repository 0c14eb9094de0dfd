/*
 * Gives CompactInfoFragment its presenter, using a CompactInfoWithTitlePresenter from the
 * provider.
 */
package com.valdara.android.radar.ui.compactinfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompactInfoFragment_MembersInjector
    implements MembersInjector<CompactInfoFragment> {
  private final Provider<CompactInfoWithTitlePresenter> presenterProvider;

  public CompactInfoFragment_MembersInjector(
      Provider<CompactInfoWithTitlePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CompactInfoFragment> create(
      Provider<CompactInfoWithTitlePresenter> presenterProvider) {
    return new CompactInfoFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CompactInfoFragment instance) {
    // The presenter field is set through the base fragment's injector. A new get() is made on each
    // injection.
    BaseCompactInfoFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
