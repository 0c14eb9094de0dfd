/*
 * Members injector for PrecipFifteenMinuteDataManager. It holds one provider per injected field.
 * injectMembers pulls a CurrentLocationDataHolder and a UnitsSettings from those providers and
 * assigns them straight to the manager's package-private fields. The static create factory and the
 * static per-field inject methods let callers build the injector, or fill a single field without
 * an injector instance.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.settings.UnitsSettings;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class PrecipFifteenMinuteDataManager_MembersInjector
    implements MembersInjector<PrecipFifteenMinuteDataManager> {
  private final Provider<CurrentLocationDataHolder> currentLocationHolderProvider;

  private final Provider<UnitsSettings> unitsSettingsProvider;

  public PrecipFifteenMinuteDataManager_MembersInjector(
      Provider<CurrentLocationDataHolder> currentLocationHolderProvider,
      Provider<UnitsSettings> unitsSettingsProvider) {
    this.currentLocationHolderProvider = currentLocationHolderProvider;
    this.unitsSettingsProvider = unitsSettingsProvider;
  }

  public static MembersInjector<PrecipFifteenMinuteDataManager> create(
      Provider<CurrentLocationDataHolder> currentLocationHolderProvider,
      Provider<UnitsSettings> unitsSettingsProvider) {
    return new PrecipFifteenMinuteDataManager_MembersInjector(
        currentLocationHolderProvider, unitsSettingsProvider);
  }

  @Override
  public void injectMembers(PrecipFifteenMinuteDataManager instance) {
    // Each get() is called at injection time, so the instance receives whatever the provider
    // yields at that moment.
    injectCurrentLocationHolder(instance, currentLocationHolderProvider.get());
    injectUnitsSettings(instance, unitsSettingsProvider.get());
  }

  /**
   * This qualifier mirrors the one on the manager's field, which ties the field to the holder
   * bound under that name.
   */
  @Named("AppLocationDataHolder")
  public static void injectCurrentLocationHolder(
      PrecipFifteenMinuteDataManager instance,
      CurrentLocationDataHolder currentLocationHolder) {
    instance.currentLocationHolder = currentLocationHolder;
  }

  public static void injectUnitsSettings(
      PrecipFifteenMinuteDataManager instance,
      UnitsSettings unitsSettings) {
    instance.unitsSettings = unitsSettings;
  }
}
