/*
 * Injects an activity's two fields from providers: injectMembers calls each provider's get() once
 * per injection and writes the settings holder through the base activity's injector and the
 * presenter through the static injectPresenter. The component calls injectPresenter directly with
 * its own scoped provider, bypassing the providers held here.
 */
package com.valdara.android.radar.ui.inapp;

import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InAppPurchaseDetailScreenActivity_MembersInjector
    implements MembersInjector<InAppPurchaseDetailScreenActivity> {
  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<InAppPurchaseDetailScreenPresenter> presenterProvider;

  public InAppPurchaseDetailScreenActivity_MembersInjector(
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<InAppPurchaseDetailScreenPresenter> presenterProvider) {
    this.appSettingsHolderProvider = appSettingsHolderProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InAppPurchaseDetailScreenActivity> create(
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<InAppPurchaseDetailScreenPresenter> presenterProvider) {
    return new InAppPurchaseDetailScreenActivity_MembersInjector(
        appSettingsHolderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(InAppPurchaseDetailScreenActivity instance) {
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(
        instance, appSettingsHolderProvider.get());
    // Same order as the component's own injection: settings holder first, then presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the package-visible field directly, so this class must stay in the activity's package.
   */
  public static void injectPresenter(
      InAppPurchaseDetailScreenActivity instance,
      InAppPurchaseDetailScreenPresenter presenter) {
    instance.presenter = presenter;
  }
}
