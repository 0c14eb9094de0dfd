/*
 * Fills the injected fields of LocationScreenActivity. injectMembers takes one value from each
 * provider: it passes the settings holder to the base-activity injector and writes the presenter
 * directly into the activity's package-visible field.
 */
package com.valdara.android.radar.ui.locationscreen;

import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationScreenActivity_MembersInjector implements MembersInjector<LocationScreenActivity> {
  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<LocationScreenPresenter> presenterProvider;

  public LocationScreenActivity_MembersInjector(Provider<AppSettingsHolder> appSettingsHolderProvider, Provider<LocationScreenPresenter> presenterProvider) {
    this.appSettingsHolderProvider = appSettingsHolderProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LocationScreenActivity> create(Provider<AppSettingsHolder> appSettingsHolderProvider, Provider<LocationScreenPresenter> presenterProvider) {
      return new LocationScreenActivity_MembersInjector(appSettingsHolderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LocationScreenActivity instance) {
    // The base-class field is set before this class's own field. Each call asks the providers
    // again, so whether activities share a presenter depends on how that binding is scoped.
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(instance, appSettingsHolderProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, which is why presenter is not private in LocationScreenActivity.
   */
  public static void injectPresenter(LocationScreenActivity instance, LocationScreenPresenter presenter) {
    instance.presenter = presenter;
  }
}
