/*
 * Fills a LayerGroupSelectorPresenter's injected fields from three providers. The app and event
 * bus fields are set through BasePresenter_MembersInjector, and the layer settings manager field
 * is set directly. Each provider is queried once per injectMembers call.
 */
package com.valdara.android.radar.ui.layers;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class LayerGroupSelectorPresenter_MembersInjector implements MembersInjector<LayerGroupSelectorPresenter> {
  /**
   * Each provider supplies one injected field and is only asked for a value when injectMembers
   * runs.
   */
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<LayerSettingsManager> layerSettingsManagerProvider;

  public LayerGroupSelectorPresenter_MembersInjector(Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider, Provider<LayerSettingsManager> layerSettingsManagerProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.layerSettingsManagerProvider = layerSettingsManagerProvider;
  }

  public static MembersInjector<LayerGroupSelectorPresenter> create(Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider, Provider<LayerSettingsManager> layerSettingsManagerProvider) {
    return new LayerGroupSelectorPresenter_MembersInjector(appProvider, eventBusProvider, layerSettingsManagerProvider);
  }

  @Override
  public void injectMembers(LayerGroupSelectorPresenter instance) {
    // The base presenter's fields are set first, followed by this presenter's own manager field.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectLayerSettingsManager(instance, layerSettingsManagerProvider.get());
  }

  /**
   * This helper is static, so a manager obtained elsewhere can be assigned. It writes the
   * package-private field directly, which works only because this class shares the presenter's
   * package.
   */
  public static void injectLayerSettingsManager(LayerGroupSelectorPresenter instance, LayerSettingsManager layerSettingsManager) {
    instance.layerSettingsManager = layerSettingsManager;
  }
}
