/*
 * Fills SunriseSunsetFragment's two injected fields from Dagger providers. injectMembers asks each
 * provider for a value on every call and assigns presenter first, then appSettingsHolder. The
 * static inject methods let the same assignments be made without an injector instance.
 */
package com.valdara.android.radar.ui.sunrisesunset;

import com.valdara.android.radar.app.settings.AppSettingsHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SunriseSunsetFragment_MembersInjector implements MembersInjector<SunriseSunsetFragment> {
  private final Provider<SunriseSunsetPresenter> presenterProvider;

  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  public SunriseSunsetFragment_MembersInjector(
      Provider<SunriseSunsetPresenter> presenterProvider,
      Provider<AppSettingsHolder> appSettingsHolderProvider) {
    this.presenterProvider = presenterProvider;
    this.appSettingsHolderProvider = appSettingsHolderProvider;
  }

  public static MembersInjector<SunriseSunsetFragment> create(
      Provider<SunriseSunsetPresenter> presenterProvider,
      Provider<AppSettingsHolder> appSettingsHolderProvider) {
    return new SunriseSunsetFragment_MembersInjector(presenterProvider, appSettingsHolderProvider);
  }

  @Override
  public void injectMembers(SunriseSunsetFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectAppSettingsHolder(instance, appSettingsHolderProvider.get());
  }

  /**
   * The presenter arrives as Object and is cast, so a value of any other type throws
   * ClassCastException here.
   */
  public static void injectPresenter(SunriseSunsetFragment instance, Object presenter) {
    instance.presenter = (SunriseSunsetPresenter) presenter;
  }

  public static void injectAppSettingsHolder(
      SunriseSunsetFragment instance, AppSettingsHolder appSettingsHolder) {
    instance.appSettingsHolder = appSettingsHolder;
  }
}
