/*
 * Fills six fields of an existing RadarApp: injectMembers asks each Provider for a value and
 * writes it straight into the matching field, so those fields have to be visible within this
 * package. Providers rather than values are held, so each injectMembers call fetches again, and
 * the providers' own scoping decides whether the same instance returns. The static inject methods
 * allow each assignment to be done on its own without an injector instance.
 */
package com.valdara.android.radar.app;

import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.app.pushnotification.PushNotificationManager;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.ups.UpsAccountManager;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class RadarApp_MembersInjector implements MembersInjector<RadarApp> {
  /**
   * Held as a Provider so no EventBus is obtained until injectMembers runs.
   */
  private final Provider<EventBus> busProvider;

  private final Provider<AppDataManagerProvider> dataManagerProvider;

  private final Provider<LayerSettingsManager> layerSettingsManagerProvider;

  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  private final Provider<UnitsSettings> unitsSettingsProvider;

  private final Provider<UpsAccountManager> upsManagerProvider;

  /**
   * Only stores the providers; none of them is called here, so building this injector creates no
   * dependencies.
   */
  public RadarApp_MembersInjector(Provider<EventBus> busProvider,
      Provider<AppDataManagerProvider> dataManagerProvider,
      Provider<LayerSettingsManager> layerSettingsManagerProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<UnitsSettings> unitsSettingsProvider,
      Provider<UpsAccountManager> upsManagerProvider) {
    this.busProvider = busProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.layerSettingsManagerProvider = layerSettingsManagerProvider;
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
    this.unitsSettingsProvider = unitsSettingsProvider;
    this.upsManagerProvider = upsManagerProvider;
  }

  /**
   * Same as the constructor, but returns the MembersInjector interface type.
   */
  public static MembersInjector<RadarApp> create(Provider<EventBus> busProvider,
      Provider<AppDataManagerProvider> dataManagerProvider,
      Provider<LayerSettingsManager> layerSettingsManagerProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<UnitsSettings> unitsSettingsProvider,
      Provider<UpsAccountManager> upsManagerProvider) {
    return new RadarApp_MembersInjector(busProvider, dataManagerProvider, layerSettingsManagerProvider, pushNotificationManagerProvider, unitsSettingsProvider, upsManagerProvider);
  }

  /**
   * Order is bus, data manager, layer settings, push notifications, units, ups; each provider's
   * get runs just before its assignment, so if one throws, earlier fields stay set and later ones
   * are left untouched.
   */
  @Override
  public void injectMembers(RadarApp instance) {
    injectBus(instance, busProvider.get());
    injectDataManagerProvider(instance, dataManagerProvider.get());
    injectLayerSettingsManager(instance, layerSettingsManagerProvider.get());
    injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
    injectUnitsSettings(instance, unitsSettingsProvider.get());
    injectUpsManager(instance, upsManagerProvider.get());
  }

  @Named("AppEventBus")
  public static void injectBus(RadarApp instance, EventBus bus) {
    instance.bus = bus;
  }

  /**
   * Plain field write with no check; whatever the provider returned, null included, is stored as
   * given.
   */
  public static void injectDataManagerProvider(RadarApp instance,
      AppDataManagerProvider dataManagerProvider) {
    instance.dataManagerProvider = dataManagerProvider;
  }

  public static void injectLayerSettingsManager(RadarApp instance,
      LayerSettingsManager layerSettingsManager) {
    instance.layerSettingsManager = layerSettingsManager;
  }

  public static void injectPushNotificationManager(RadarApp instance,
      PushNotificationManager pushNotificationManager) {
    instance.pushNotificationManager = pushNotificationManager;
  }

  /**
   * Direct assignment of the units settings, usable outside injectMembers.
   */
  public static void injectUnitsSettings(RadarApp instance, UnitsSettings unitsSettings) {
    instance.unitsSettings = unitsSettings;
  }

  /**
   * Last field written by injectMembers; a plain assignment.
   */
  public static void injectUpsManager(RadarApp instance, UpsAccountManager upsManager) {
    instance.upsManager = upsManager;
  }
}
