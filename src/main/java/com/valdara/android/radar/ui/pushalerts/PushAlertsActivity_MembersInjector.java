/*
 * Sets the two injectable fields of a PushAlertsActivity from providers: the app settings holder
 * through the base activity's injector, and the presenter directly. Each injectMembers call asks
 * both providers for a value, so whether the activity receives a shared or a fresh presenter
 * depends on the providers passed to create.
 */
package com.valdara.android.radar.ui.pushalerts;

import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushAlertsActivity_MembersInjector implements MembersInjector<PushAlertsActivity> {
  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<PushAlertsPresenter> presenterProvider;

  public PushAlertsActivity_MembersInjector(
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<PushAlertsPresenter> presenterProvider) {
    this.appSettingsHolderProvider = appSettingsHolderProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PushAlertsActivity> create(
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<PushAlertsPresenter> presenterProvider) {
    return new PushAlertsActivity_MembersInjector(appSettingsHolderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PushAlertsActivity instance) {
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(
        instance, appSettingsHolderProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Takes Object and casts, so a value that is not a PushAlertsPresenter throws
   * ClassCastException; the container also calls this static method directly.
   */
  public static void injectPresenter(PushAlertsActivity instance, Object presenter) {
    instance.presenter = (PushAlertsPresenter) presenter;
  }
}
