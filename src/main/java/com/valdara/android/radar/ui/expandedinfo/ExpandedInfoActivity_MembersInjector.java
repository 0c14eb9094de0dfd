/*
 * Members injector for ExpandedInfoActivity. injectMembers takes one value from each provider,
 * setting the base-class settings holder first and then the presenter. The static injectPresenter
 * is also called directly by DaggerExpandedInfoComponentsInjector, which does not use this class's
 * providers.
 */
package com.valdara.android.radar.ui.expandedinfo;

import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpandedInfoActivity_MembersInjector
    implements MembersInjector<ExpandedInfoActivity> {
  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<ExpandedInfoPresenter> presenterProvider;

  public ExpandedInfoActivity_MembersInjector(
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<ExpandedInfoPresenter> presenterProvider) {
    this.appSettingsHolderProvider = appSettingsHolderProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ExpandedInfoActivity> create(
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<ExpandedInfoPresenter> presenterProvider) {
    return new ExpandedInfoActivity_MembersInjector(appSettingsHolderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ExpandedInfoActivity instance) {
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(
        instance, appSettingsHolderProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      ExpandedInfoActivity instance, ExpandedInfoPresenter presenter) {
    // This is a direct field write, so the activity's presenter field must not be private.
    instance.presenter = presenter;
  }
}
