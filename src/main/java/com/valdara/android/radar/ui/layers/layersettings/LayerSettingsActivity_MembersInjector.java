/*
 * Fills LayerSettingsActivity's injected fields from two providers, first the AppSettingsHolder
 * through the base-class injector and then the presenter. Each injectMembers call asks both
 * providers again, so whether the instances are shared depends on the providers' scope.
 */
package com.valdara.android.radar.ui.layers.layersettings;

import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LayerSettingsActivity_MembersInjector implements MembersInjector<LayerSettingsActivity> {
  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<LayerSettingsPresenter> presenterProvider;

  public LayerSettingsActivity_MembersInjector(
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<LayerSettingsPresenter> presenterProvider) {
    this.appSettingsHolderProvider = appSettingsHolderProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LayerSettingsActivity> create(
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<LayerSettingsPresenter> presenterProvider) {
    return new LayerSettingsActivity_MembersInjector(appSettingsHolderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LayerSettingsActivity instance) {
    // The base-class field is filled first, then this class's presenter.
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(instance, appSettingsHolderProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the package-private presenter field directly, which is why this class lives in the
   * activity's package.
   */
  public static void injectPresenter(LayerSettingsActivity instance, LayerSettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
