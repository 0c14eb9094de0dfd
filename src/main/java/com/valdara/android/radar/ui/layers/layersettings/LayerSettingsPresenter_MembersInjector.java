/*
 * Dagger MembersInjector that fills a LayerSettingsPresenter's fields from three providers.
 * injectMembers first sets the app and the event bus through the base presenter's injector, then
 * sets layerSettingsManager. Each provider's get() is called once on every injection.
 */
package com.valdara.android.radar.ui.layers.layersettings;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class LayerSettingsPresenter_MembersInjector implements MembersInjector<LayerSettingsPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<LayerSettingsManager> layerSettingsManagerProvider;

  public LayerSettingsPresenter_MembersInjector(Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider, Provider<LayerSettingsManager> layerSettingsManagerProvider) {  
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.layerSettingsManagerProvider = layerSettingsManagerProvider;
  }

  /**
   * Factory that returns a new injector holding the three given providers.
   */
  public static MembersInjector<LayerSettingsPresenter> create(Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider, Provider<LayerSettingsManager> layerSettingsManagerProvider) {  
      return new LayerSettingsPresenter_MembersInjector(appProvider, eventBusProvider, layerSettingsManagerProvider);
  }

  @Override
  public void injectMembers(LayerSettingsPresenter instance) {  
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectLayerSettingsManager(instance, layerSettingsManagerProvider.get());
  }

  /**
   * Writes the field directly, which requires layerSettingsManager to stay non-private in the
   * presenter's package.
   */
  public static void injectLayerSettingsManager(LayerSettingsPresenter instance, LayerSettingsManager layerSettingsManager) {  
    instance.layerSettingsManager = layerSettingsManager;
  }
}
