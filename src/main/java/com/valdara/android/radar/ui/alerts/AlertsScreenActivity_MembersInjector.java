/*
 * Fills in an AlertsScreenActivity's dependencies from two providers. The settings holder is set
 * through the base activity's injector, and the screen's presenter is set directly on the
 * activity's field. injectMembers calls get on each provider once per call, so whether repeated
 * calls share instances depends on those providers.
 */
package com.valdara.android.radar.ui.alerts;

import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds the two providers without calling them; values are fetched only when injectMembers runs.
 */
public final class AlertsScreenActivity_MembersInjector implements MembersInjector<AlertsScreenActivity> {
  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<AlertsScreenPresenter> presenterProvider;

  public AlertsScreenActivity_MembersInjector(Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<AlertsScreenPresenter> presenterProvider) {
    this.appSettingsHolderProvider = appSettingsHolderProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AlertsScreenActivity> create(
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<AlertsScreenPresenter> presenterProvider) {
    return new AlertsScreenActivity_MembersInjector(appSettingsHolderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AlertsScreenActivity instance) {
    // The base class's field is filled first, then the presenter.
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(instance, appSettingsHolderProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so a component can assign the presenter field without building this injector;
   * DaggerAlertsComponentInjector uses it this way.
   */
  public static void injectPresenter(AlertsScreenActivity instance,
      AlertsScreenPresenter presenter) {
    instance.presenter = presenter;
  }
}
