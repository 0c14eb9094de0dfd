/*
 * Fills a units presenter's injected fields from three providers: the app and event bus fields
 * through the base presenter's injector, then the unitsSettings field declared by the presenter
 * itself. Each injectMembers call asks every provider once.
 */
package com.valdara.android.radar.ui.settings.units;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class UnitsSettingsScreenPresenter_MembersInjector implements MembersInjector<UnitsSettingsScreenPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Source of the units settings that the presenter reads in onStart and writes in changeUnits.
   */
  private final Provider<UnitsSettings> unitsSettingsProvider;

  public UnitsSettingsScreenPresenter_MembersInjector(Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider, Provider<UnitsSettings> unitsSettingsProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.unitsSettingsProvider = unitsSettingsProvider;
  }

  public static MembersInjector<UnitsSettingsScreenPresenter> create(
      Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider,
      Provider<UnitsSettings> unitsSettingsProvider) {
    return new UnitsSettingsScreenPresenter_MembersInjector(appProvider, eventBusProvider, unitsSettingsProvider);
  }

  @Override
  public void injectMembers(UnitsSettingsScreenPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectUnitsSettings(instance, unitsSettingsProvider.get());
  }

  /**
   * Sets the field directly from a given value, without going through the provider.
   */
  public static void injectUnitsSettings(UnitsSettingsScreenPresenter instance,
      UnitsSettings unitsSettings) {
    instance.unitsSettings = unitsSettings;
  }
}
