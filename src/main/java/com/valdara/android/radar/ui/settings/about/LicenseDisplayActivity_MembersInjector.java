/*
 * Fills LicenseDisplayActivity's injected fields the same way as the About screen. The base
 * activity's AppSettingsHolder is set through the base class's injector, then the presenter is set
 * directly. Each injectMembers call takes one value from each provider, in that order.
 */
package com.valdara.android.radar.ui.settings.about;

import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LicenseDisplayActivity_MembersInjector implements MembersInjector<LicenseDisplayActivity> {
  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<AboutScreenPresenter> presenterProvider;

  public LicenseDisplayActivity_MembersInjector(
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<AboutScreenPresenter> presenterProvider) {
    this.appSettingsHolderProvider = appSettingsHolderProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that only wraps the constructor.
   */
  public static MembersInjector<LicenseDisplayActivity> create(
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<AboutScreenPresenter> presenterProvider) {
    return new LicenseDisplayActivity_MembersInjector(appSettingsHolderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LicenseDisplayActivity instance) {
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(
        instance, appSettingsHolderProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the presenter field directly, so that field cannot be private in the activity.
   */
  public static void injectPresenter(
      LicenseDisplayActivity instance, AboutScreenPresenter presenter) {
    instance.presenter = presenter;
  }
}
