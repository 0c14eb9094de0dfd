/*
 * Dagger members injector for HomeActivity. It holds one Provider per injected field, and
 * injectMembers asks each provider for a value and writes it into the activity.
 * DaggerHomeComponentsInjector also calls the static inject methods directly, bypassing these
 * providers and supplying its own values.
 */
package com.valdara.android.radar.ui.home;

import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.privacy.PrivacyManagerWrapper;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<HomePresenter> mPresenterProvider;

  private final Provider<PrivacyManagerWrapper> privacyManagerProvider;

  public HomeActivity_MembersInjector(
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<HomePresenter> mPresenterProvider,
      Provider<PrivacyManagerWrapper> privacyManagerProvider) {
    this.appSettingsHolderProvider = appSettingsHolderProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.privacyManagerProvider = privacyManagerProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<HomePresenter> mPresenterProvider,
      Provider<PrivacyManagerWrapper> privacyManagerProvider) {
    return new HomeActivity_MembersInjector(appSettingsHolderProvider, mPresenterProvider, privacyManagerProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // The base-class field is set first, through the BasePresentedActivity injector, and then this
    // class's two fields.
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(instance, appSettingsHolderProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
    injectPrivacyManager(instance, privacyManagerProvider.get());
  }

  /**
   * Writes the field directly, so mPresenter cannot be private in HomeActivity.
   */
  public static void injectMPresenter(HomeActivity instance, HomePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  /**
   * Same direct field write as injectMPresenter; no null check is made, so a null value is stored
   * as is.
   */
  public static void injectPrivacyManager(HomeActivity instance,
      PrivacyManagerWrapper privacyManager) {
    instance.privacyManager = privacyManager;
  }
}
