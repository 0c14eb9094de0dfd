/*
 * Sets AdsFragment's appContext and adsPresenter fields from two providers. On every injectMembers
 * call it fetches a fresh value from each provider, context first and presenter second.
 */
package com.valdara.android.radar.ui.ads;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdsFragment_MembersInjector implements MembersInjector<AdsFragment> {
  private final Provider<Context> appContextProvider;

  private final Provider<AdsPresenter> adsPresenterProvider;

  public AdsFragment_MembersInjector(
      Provider<Context> appContextProvider,
      Provider<AdsPresenter> adsPresenterProvider) {
    this.appContextProvider = appContextProvider;
    this.adsPresenterProvider = adsPresenterProvider;
  }

  public static MembersInjector<AdsFragment> create(
      Provider<Context> appContextProvider,
      Provider<AdsPresenter> adsPresenterProvider) {
    return new AdsFragment_MembersInjector(appContextProvider, adsPresenterProvider);
  }

  @Override
  public void injectMembers(AdsFragment instance) {
    injectAppContext(instance, appContextProvider.get());
    injectAdsPresenter(instance, adsPresenterProvider.get());
  }

  public static void injectAppContext(AdsFragment instance, Context appContext) {
    instance.appContext = appContext;
  }

  /**
   * The presenter arrives as Object and is cast, so any value other than an AdsPresenter fails
   * here with ClassCastException.
   */
  public static void injectAdsPresenter(AdsFragment instance, Object adsPresenter) {
    instance.adsPresenter = (AdsPresenter) adsPresenter;
  }
}
