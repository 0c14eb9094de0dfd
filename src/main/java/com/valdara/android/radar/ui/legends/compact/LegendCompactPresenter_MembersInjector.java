/*
 * Fills a LegendCompactPresenter's injected fields from four providers. The base class's app and
 * event bus are set first through BasePresenter_MembersInjector, then the presenter's own settings
 * holder and layer settings manager. The component also calls the static setters directly, passing
 * values from AppComponentsInjector instead of providers. Each injectMembers call asks every
 * provider for a value again.
 */
package com.valdara.android.radar.ui.legends.compact;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class LegendCompactPresenter_MembersInjector
    implements MembersInjector<LegendCompactPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<LayerSettingsManager> layerSettingsManagerProvider;

  public LegendCompactPresenter_MembersInjector(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<LayerSettingsManager> layerSettingsManagerProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.appSettingsHolderProvider = appSettingsHolderProvider;
    this.layerSettingsManagerProvider = layerSettingsManagerProvider;
  }

  public static MembersInjector<LegendCompactPresenter> create(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<LayerSettingsManager> layerSettingsManagerProvider) {
    return new LegendCompactPresenter_MembersInjector(
        appProvider, eventBusProvider, appSettingsHolderProvider, layerSettingsManagerProvider);
  }

  @Override
  public void injectMembers(LegendCompactPresenter instance) {
    // Superclass members are injected before the presenter's own members.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectAppSettingsHolder(instance, appSettingsHolderProvider.get());
    injectLayerSettingsManager(instance, layerSettingsManagerProvider.get());
  }

  /**
   * These helpers write the package-visible fields appSettingsHolder and layerSettingsManager,
   * which is why they must live in the presenter's package.
   */
  public static void injectAppSettingsHolder(
      LegendCompactPresenter instance, AppSettingsHolder appSettingsHolder) {
    instance.appSettingsHolder = appSettingsHolder;
  }

  public static void injectLayerSettingsManager(
      LegendCompactPresenter instance, LayerSettingsManager layerSettingsManager) {
    instance.layerSettingsManager = layerSettingsManager;
  }
}
