/*
 * Fills the injectable fields of a SplashScreenActivity from three providers. injectMembers takes
 * one value from each provider on every call and assigns them by direct field writes: first the
 * app settings holder declared by the base activity, then the presenter, then the privacy manager.
 * The static inject methods let a component set one field without building this injector.
 */
package com.valdara.android.radar.ui.splash;

import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.privacy.PrivacyManagerWrapper;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashScreenActivity_MembersInjector implements MembersInjector<SplashScreenActivity> {
  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<SplashScreenPresenter> presenterProvider;

  private final Provider<PrivacyManagerWrapper> privacyManagerProvider;

  public SplashScreenActivity_MembersInjector(
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<SplashScreenPresenter> presenterProvider,
      Provider<PrivacyManagerWrapper> privacyManagerProvider) {
    this.appSettingsHolderProvider = appSettingsHolderProvider;
    this.presenterProvider = presenterProvider;
    this.privacyManagerProvider = privacyManagerProvider;
  }

  public static MembersInjector<SplashScreenActivity> create(
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<SplashScreenPresenter> presenterProvider,
      Provider<PrivacyManagerWrapper> privacyManagerProvider) {
    return new SplashScreenActivity_MembersInjector(
        appSettingsHolderProvider, presenterProvider, privacyManagerProvider);
  }

  /**
   * Each call asks every provider afresh, so whether the activity gets a shared or a new presenter
   * depends on the provider passed in, not on this class.
   */
  @Override
  public void injectMembers(SplashScreenActivity instance) {
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(instance,
        appSettingsHolderProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPrivacyManager(instance, privacyManagerProvider.get());
  }

  /**
   * Writes the field directly, so the field on SplashScreenActivity must stay visible within this
   * package.
   */
  public static void injectPresenter(SplashScreenActivity instance,
      SplashScreenPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPrivacyManager(SplashScreenActivity instance,
      PrivacyManagerWrapper privacyManager) {
    instance.privacyManager = privacyManager;
  }
}
