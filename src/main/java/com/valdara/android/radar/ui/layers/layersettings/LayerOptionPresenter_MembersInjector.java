/*
 * Fills the base presenter's app and event bus fields on a LayerOptionPresenter, taking the values
 * from the two providers each time injectMembers is called.
 */
package com.valdara.android.radar.ui.layers.layersettings;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class LayerOptionPresenter_MembersInjector implements MembersInjector<LayerOptionPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  public LayerOptionPresenter_MembersInjector(Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<LayerOptionPresenter> create(
      Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider) {
    return new LayerOptionPresenter_MembersInjector(appProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(LayerOptionPresenter instance) {
    // Both providers are queried on each call, so what each injection receives depends on each
    // provider's scope.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
  }
}
