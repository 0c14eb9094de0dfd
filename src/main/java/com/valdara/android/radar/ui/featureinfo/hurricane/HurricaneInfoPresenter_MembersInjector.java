/*
 * Fills a presenter's app, event bus and units settings fields from three providers, each read
 * once per injectMembers call. It sets the same fields in the same order as the component's own
 * presenter injection, which reads them from the app-level injector instead. Assignment goes
 * through the base classes' static inject helpers rather than touching the fields directly.
 */
package com.valdara.android.radar.ui.featureinfo.hurricane;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;
import com.valdara.android.radar.ui.featureinfo.AbstractFeatureWithLocationInfoPresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class HurricaneInfoPresenter_MembersInjector implements MembersInjector<HurricaneInfoPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UnitsSettings> unitsSettingsProvider;

  /**
   * Providers are kept as given, without null checks, so a null provider fails only when
   * injectMembers calls it.
   */
  public HurricaneInfoPresenter_MembersInjector(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UnitsSettings> unitsSettingsProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.unitsSettingsProvider = unitsSettingsProvider;
  }

  public static MembersInjector<HurricaneInfoPresenter> create(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UnitsSettings> unitsSettingsProvider) {
    return new HurricaneInfoPresenter_MembersInjector(
        appProvider, eventBusProvider, unitsSettingsProvider);
  }

  @Override
  public void injectMembers(HurricaneInfoPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    AbstractFeatureWithLocationInfoPresenter_MembersInjector.injectUnitsSettings(
        instance, unitsSettingsProvider.get());
  }
}
