/*
 * Fills a SettingsPresenter's injected fields from six providers, first the two BasePresenter
 * fields and then the four declared in SettingsPresenter. The static inject methods can also be
 * called on their own with ready values, as DaggerSettingsScreenComponentsInjector does without
 * creating an instance of this class. Because they assign package-private fields directly, this
 * class has to stay in SettingsPresenter's package.
 */
package com.valdara.android.radar.ui.settings;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.pushnotification.PushNotificationManager;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.privacy.PrivacyManagerWrapper;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SettingsPresenter_MembersInjector implements MembersInjector<SettingsPresenter> {
  /**
   * Providers are stored, not resolved, so nothing is fetched until injectMembers runs.
   */
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UnitsSettings> unitsSettingsProvider;

  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  private final Provider<DataHolder<LocationInfo>> currentLocationHolderProvider;

  private final Provider<PrivacyManagerWrapper> privacyManagerProvider;

  public SettingsPresenter_MembersInjector(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UnitsSettings> unitsSettingsProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<DataHolder<LocationInfo>> currentLocationHolderProvider,
      Provider<PrivacyManagerWrapper> privacyManagerProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.unitsSettingsProvider = unitsSettingsProvider;
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
    this.currentLocationHolderProvider = currentLocationHolderProvider;
    this.privacyManagerProvider = privacyManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<SettingsPresenter> create(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UnitsSettings> unitsSettingsProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<DataHolder<LocationInfo>> currentLocationHolderProvider,
      Provider<PrivacyManagerWrapper> privacyManagerProvider) {
    return new SettingsPresenter_MembersInjector(
        appProvider,
        eventBusProvider,
        unitsSettingsProvider,
        pushNotificationManagerProvider,
        currentLocationHolderProvider,
        privacyManagerProvider);
  }

  /**
   * Calls get() on each provider once per call, in field order; whether that yields a new object
   * or a shared one depends on the provider passed in.
   */
  @Override
  public void injectMembers(SettingsPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectUnitsSettings(instance, unitsSettingsProvider.get());
    injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
    injectCurrentLocationHolder(instance, currentLocationHolderProvider.get());
    injectPrivacyManager(instance, privacyManagerProvider.get());
  }

  /**
   * Takes Object and casts, so anything other than a SettingsPresenter throws ClassCastException;
   * a null value is stored as is, since no check happens here.
   */
  public static void injectUnitsSettings(
      Object instance, UnitsSettings unitsSettings) {
    ((SettingsPresenter) instance).unitsSettings = unitsSettings;
  }

  /**
   * Same cast-and-assign pattern as injectUnitsSettings, for the push notification manager field.
   */
  public static void injectPushNotificationManager(
      Object instance, PushNotificationManager pushNotificationManager) {
    ((SettingsPresenter) instance).pushNotificationManager = pushNotificationManager;
  }

  /**
   * Receives the component's cached DataHolder<LocationInfo> when called from
   * DaggerSettingsScreenComponentsInjector.
   */
  public static void injectCurrentLocationHolder(
      Object instance, DataHolder<LocationInfo> currentLocationHolder) {
    ((SettingsPresenter) instance).currentLocationHolder = currentLocationHolder;
  }

  /**
   * Sets the wrapper from the parent's privacyManager(), the same method the settings activity's
   * wrapper comes from.
   */
  public static void injectPrivacyManager(
      Object instance, PrivacyManagerWrapper privacyManager) {
    ((SettingsPresenter) instance).privacyManager = privacyManager;
  }
}
