/*
 * Sets a PrecipInfoActivity's injected fields from two providers: first the app settings holder,
 * through the base activity's injector, and then the presenter. create only wraps the constructor,
 * and the static injectPresenter lets a caller assign the presenter directly.
 */
package com.valdara.android.radar.ui.precip;

import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrecipInfoActivity_MembersInjector implements MembersInjector<PrecipInfoActivity> {

  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<PrecipInfoPresenter> presenterProvider;


  public PrecipInfoActivity_MembersInjector (Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<PrecipInfoPresenter> presenterProvider) {

    this.appSettingsHolderProvider = appSettingsHolderProvider;
    this.presenterProvider = presenterProvider;
  }


  public static MembersInjector<PrecipInfoActivity> create (Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<PrecipInfoPresenter> presenterProvider) {

    return new PrecipInfoActivity_MembersInjector(appSettingsHolderProvider, presenterProvider);
  }


  @Override
  public void injectMembers (PrecipInfoActivity instance) {

    // Each injection asks both providers again; whether the same presenter comes back depends on
    // how its provider is scoped.
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(instance, appSettingsHolderProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }


  public static void injectPresenter (PrecipInfoActivity instance, PrecipInfoPresenter presenter) {

    // Writes the package-visible field directly, so the field must not be private.
    instance.presenter = presenter;
  }
}
