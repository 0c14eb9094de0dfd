/*
 * Fills the presenter's four injected fields. The app and the event bus go through the base
 * presenter's injector, and then the settings manager and the context are set on this presenter's
 * own package-visible fields. Each injectMembers call invokes get() once on each provider. create
 * only stores the providers, so nothing is fetched until injection runs.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import android.content.Context;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SubLayerSelectorPresenter_MembersInjector
    implements MembersInjector<SubLayerSelectorPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<LayerSettingsManager> layerSettingsManagerProvider;

  private final Provider<Context> contextProvider;

  public SubLayerSelectorPresenter_MembersInjector(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<LayerSettingsManager> layerSettingsManagerProvider,
      Provider<Context> contextProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.layerSettingsManagerProvider = layerSettingsManagerProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<SubLayerSelectorPresenter> create(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<LayerSettingsManager> layerSettingsManagerProvider,
      Provider<Context> contextProvider) {
    return new SubLayerSelectorPresenter_MembersInjector(
        appProvider, eventBusProvider, layerSettingsManagerProvider, contextProvider);
  }

  @Override
  public void injectMembers(SubLayerSelectorPresenter instance) {
    // Sets the base presenter's fields first, so getEventBus works for the event-posting methods.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectLayerSettingsManager(instance, layerSettingsManagerProvider.get());
    injectContext(instance, contextProvider.get());
  }

  /**
   * instance is typed Object and cast, so passing anything other than a SubLayerSelectorPresenter
   * throws ClassCastException.
   */
  public static void injectLayerSettingsManager(
      Object instance, LayerSettingsManager layerSettingsManager) {
    ((SubLayerSelectorPresenter) instance).layerSettingsManager = layerSettingsManager;
  }

  /**
   * Same cast rule as above; the context is later used to resolve sublayer group headings.
   */
  public static void injectContext(Object instance, Context context) {
    ((SubLayerSelectorPresenter) instance).context = context;
  }
}
