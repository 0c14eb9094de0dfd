/*
 * Fills the injectable fields of a QuickLayersSelectorPresenter from three Dagger providers.
 * injectMembers sets the app and the event bus through the shared BasePresenter injectors, then
 * sets the layer settings manager on the presenter itself. Each provider's get() is called once
 * per injectMembers call, so whether the presenter gets a shared or a fresh object depends on how
 * that provider is scoped.
 */
package com.valdara.android.radar.ui.layers;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class QuickLayersSelectorPresenter_MembersInjector
    implements MembersInjector<QuickLayersSelectorPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<LayerSettingsManager> layerSettingsManagerProvider;

  public QuickLayersSelectorPresenter_MembersInjector(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<LayerSettingsManager> layerSettingsManagerProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.layerSettingsManagerProvider = layerSettingsManagerProvider;
  }

  public static MembersInjector<QuickLayersSelectorPresenter> create(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<LayerSettingsManager> layerSettingsManagerProvider) {
    return new QuickLayersSelectorPresenter_MembersInjector(
        appProvider, eventBusProvider, layerSettingsManagerProvider);
  }

  @Override
  public void injectMembers(QuickLayersSelectorPresenter instance) {
    // The base-class fields are set through BasePresenter's own static injectors, so this class
    // needs no access to them.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectLayerSettingsManager(instance, layerSettingsManagerProvider.get());
  }

  /**
   * Static, so a component can set this one field without building an injector; it assigns the
   * field directly, so that field must stay visible within this package.
   */
  public static void injectLayerSettingsManager(
      QuickLayersSelectorPresenter instance, LayerSettingsManager layerSettingsManager) {
    instance.layerSettingsManager = layerSettingsManager;
  }
}
