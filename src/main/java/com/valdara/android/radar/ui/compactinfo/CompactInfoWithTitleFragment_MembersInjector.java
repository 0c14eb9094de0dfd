/*
 * Gives a CompactInfoWithTitleFragment its presenter. On each injectMembers call it asks its
 * single provider for a value and stores it through the BaseCompactInfoFragment helper, because
 * the presenter field lives in that base class.
 */
package com.valdara.android.radar.ui.compactinfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompactInfoWithTitleFragment_MembersInjector implements MembersInjector<CompactInfoWithTitleFragment> {
  private final Provider<CompactInfoWithTitlePresenter> presenterProvider;

  public CompactInfoWithTitleFragment_MembersInjector(
      Provider<CompactInfoWithTitlePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CompactInfoWithTitleFragment> create(
      Provider<CompactInfoWithTitlePresenter> presenterProvider) {
    return new CompactInfoWithTitleFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CompactInfoWithTitleFragment instance) {
    BaseCompactInfoFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
