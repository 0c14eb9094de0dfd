/*
 * Fills a MoreLayerPresenter's injected fields from three providers. The app and event bus go
 * through the base presenter's injector, and then the layer settings manager is assigned to the
 * package-visible field. The component in this package does not call injectMembers. It calls the
 * static injectLayerSettingsManager itself, with values taken from AppComponentsInjector.
 */
package com.valdara.android.radar.ui.layers.more;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MoreLayerPresenter_MembersInjector implements MembersInjector<MoreLayerPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<LayerSettingsManager> layerSettingsManagerProvider;

  public MoreLayerPresenter_MembersInjector(Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<LayerSettingsManager> layerSettingsManagerProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.layerSettingsManagerProvider = layerSettingsManagerProvider;
  }

  public static MembersInjector<MoreLayerPresenter> create(Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<LayerSettingsManager> layerSettingsManagerProvider) {
    return new MoreLayerPresenter_MembersInjector(appProvider, eventBusProvider, layerSettingsManagerProvider);
  }

  @Override
  public void injectMembers(MoreLayerPresenter instance) {
    // Base-class fields are set first and the subclass field last, the same order the component
    // uses.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectLayerSettingsManager(instance, layerSettingsManagerProvider.get());
  }

  /**
   * Static, so values can be assigned without building this injector; it writes the field
   * directly, which only works while layerSettingsManager is not private.
   */
  public static void injectLayerSettingsManager(MoreLayerPresenter instance,
      LayerSettingsManager layerSettingsManager) {
    instance.layerSettingsManager = layerSettingsManager;
  }
}
