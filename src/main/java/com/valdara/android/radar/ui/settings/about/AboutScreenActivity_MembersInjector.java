/*
 * Fills AboutScreenActivity's injected fields from two providers. The AppSettingsHolder field
 * declared on the base activity is set through the base class's injector, then the presenter field
 * is set directly. injectMembers calls get on each provider once per call, base field first.
 */
package com.valdara.android.radar.ui.settings.about;

import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutScreenActivity_MembersInjector implements MembersInjector<AboutScreenActivity> {
  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<AboutScreenPresenter> presenterProvider;

  public AboutScreenActivity_MembersInjector(
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<AboutScreenPresenter> presenterProvider) {
    this.appSettingsHolderProvider = appSettingsHolderProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that only wraps the constructor.
   */
  public static MembersInjector<AboutScreenActivity> create(
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<AboutScreenPresenter> presenterProvider) {
    return new AboutScreenActivity_MembersInjector(appSettingsHolderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AboutScreenActivity instance) {
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(
        instance, appSettingsHolderProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, which is why presenter in the activity is package-visible rather
   * than private.
   */
  public static void injectPresenter(
      AboutScreenActivity instance, AboutScreenPresenter presenter) {
    instance.presenter = presenter;
  }
}
