/*
 * Dagger members injector for LicensesActivity. It is given one provider per injected field at
 * construction, usually through create. injectMembers takes a value from each provider and assigns
 * it: first the settings holder declared by the base activity, through that class's injector, then
 * this activity's presenter.
 */
package com.valdara.android.radar.ui.settings.about;

import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LicensesActivity_MembersInjector implements MembersInjector<LicensesActivity> {
  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<AboutScreenPresenter> presenterProvider;

  public LicensesActivity_MembersInjector(
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<AboutScreenPresenter> presenterProvider) {
    this.appSettingsHolderProvider = appSettingsHolderProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LicensesActivity instance) {
    // The base-class field is filled through the base injector's static method, because that field
    // belongs to BasePresentedActivity.
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(
        instance, appSettingsHolderProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<LicensesActivity> create(
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<AboutScreenPresenter> presenterProvider) {
    return new LicensesActivity_MembersInjector(appSettingsHolderProvider, presenterProvider);
  }

  /**
   * This static setter writes the field directly, which works because presenter is package-private
   * and this class is in the same package.
   */
  public static void injectPresenter(
      LicensesActivity instance, AboutScreenPresenter presenter) {
    instance.presenter = presenter;
  }
}
