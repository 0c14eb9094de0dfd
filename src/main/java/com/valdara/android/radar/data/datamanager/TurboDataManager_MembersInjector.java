/*
 * Dagger members injector that fills the dependency fields of a TurboDataManager that has already
 * been constructed. The constructor, or create, stores one Provider per dependency. injectMembers
 * then pulls one value from each provider and passes it to a static setter that writes straight
 * into the instance's field. The persistence helper goes through
 * AbstractPersistenceDataManager_MembersInjector because its field sits on the superclass, while
 * the other four fields belong to this class. Every injectMembers call asks each provider again,
 * so whether instances are shared depends on how each provider is scoped.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.prefs.PrefWeatherDataHelper;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class TurboDataManager_MembersInjector implements MembersInjector<TurboDataManager> {
  private final Provider<PrefWeatherDataHelper> prefWeatherDataHelperProvider;

  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<CurrentLocationDataHolder> currentLocationHolderProvider;

  private final Provider<UnitsSettings> unitSettingsProvider;

  public TurboDataManager_MembersInjector(Provider<PrefWeatherDataHelper> prefWeatherDataHelperProvider, Provider<AppSettingsHolder> appSettingsHolderProvider, Provider<EventBus> busProvider, Provider<CurrentLocationDataHolder> currentLocationHolderProvider, Provider<UnitsSettings> unitSettingsProvider) {
    this.prefWeatherDataHelperProvider = prefWeatherDataHelperProvider;
    this.appSettingsHolderProvider = appSettingsHolderProvider;
    this.busProvider = busProvider;
    this.currentLocationHolderProvider = currentLocationHolderProvider;
    this.unitSettingsProvider = unitSettingsProvider;
  }

  /**
   * Static factory that does the same as the constructor, taking the providers in the same order.
   */
  public static MembersInjector<TurboDataManager> create(Provider<PrefWeatherDataHelper> prefWeatherDataHelperProvider, Provider<AppSettingsHolder> appSettingsHolderProvider, Provider<EventBus> busProvider, Provider<CurrentLocationDataHolder> currentLocationHolderProvider, Provider<UnitsSettings> unitSettingsProvider) {
    return new TurboDataManager_MembersInjector(prefWeatherDataHelperProvider, appSettingsHolderProvider, busProvider, currentLocationHolderProvider, unitSettingsProvider);
  }

  @Override
  public void injectMembers(TurboDataManager instance) {
    // The PrefWeatherDataHelper field is declared on the superclass, so it is set through that
    // class's own injector rather than a setter here.
    AbstractPersistenceDataManager_MembersInjector.injectPrefWeatherDataHelper(instance, prefWeatherDataHelperProvider.get());
    injectAppSettingsHolder(instance, appSettingsHolderProvider.get());
    injectBus(instance, busProvider.get());
    injectCurrentLocationHolder(instance, currentLocationHolderProvider.get());
    injectUnitSettings(instance, unitSettingsProvider.get());
  }

  /**
   * These setters assign fields directly, so the target fields must be visible from this package.
   */
  public static void injectAppSettingsHolder(TurboDataManager instance, AppSettingsHolder appSettingsHolder) {
    instance.appSettingsHolder = appSettingsHolder;
  }

  /**
   * The qualifier repeats the one on the target field, so the bus bound under "AppEventBus" is the
   * one supplied; the body only assigns it.
   */
  @Named("AppEventBus")
  public static void injectBus(TurboDataManager instance, EventBus bus) {
    instance.bus = bus;
  }

  /**
   * Carries the "AppLocationDataHolder" qualifier so the matching holder binding is used; the body
   * only assigns it.
   */
  @Named("AppLocationDataHolder")
  public static void injectCurrentLocationHolder(TurboDataManager instance, CurrentLocationDataHolder currentLocationHolder) {
    instance.currentLocationHolder = currentLocationHolder;
  }

  /**
   * Each static setter can also be called on its own to set a single field without running the
   * full injectMembers sequence.
   */
  public static void injectUnitSettings(TurboDataManager instance, UnitsSettings unitSettings) {
    instance.unitSettings = unitSettings;
  }
}
