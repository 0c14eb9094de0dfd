/*
 * Injects a LayerOptionsActivity with the settings holder through the base activity's injector and
 * sets the presenter field directly. Both values come from providers that are queried on each
 * injectMembers call.
 */
package com.valdara.android.radar.ui.layers.layersettings;

import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LayerOptionsActivity_MembersInjector implements MembersInjector<LayerOptionsActivity> {
  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<LayerOptionPresenter> presenterProvider;

  public LayerOptionsActivity_MembersInjector(Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<LayerOptionPresenter> presenterProvider) {
    this.appSettingsHolderProvider = appSettingsHolderProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LayerOptionsActivity> create(
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<LayerOptionPresenter> presenterProvider) {
    return new LayerOptionsActivity_MembersInjector(appSettingsHolderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LayerOptionsActivity instance) {
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(instance, appSettingsHolderProvider.get());
    // The presenter is set after the base field, through the static helper below.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so that other injectors can set the presenter without building this class.
   */
  public static void injectPresenter(LayerOptionsActivity instance,
      LayerOptionPresenter presenter) {
    instance.presenter = presenter;
  }
}
