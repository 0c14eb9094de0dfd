/*
 * Dagger members injector for OnboardingPresenter. It keeps one Provider per dependency and, in
 * injectMembers, fetches a value from each and assigns it to the presenter. The app and event bus
 * fields, which belong to the base presenter, are filled first through
 * BasePresenter_MembersInjector, then the three @Inject fields of this class. The static inject
 * methods write the package-private fields directly, which is why those fields cannot be private
 * and why this class lives in the same package.
 */
package com.valdara.android.radar.ui.onboarding;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.app.pushnotification.PushNotificationManager;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OnboardingPresenter_MembersInjector implements MembersInjector<OnboardingPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<LocationFeatureProvider> locationFeatureProvider;

  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  /**
   * Only stores the providers; no dependency is resolved until injectMembers runs.
   */
  public OnboardingPresenter_MembersInjector(Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<LocationFeatureProvider> locationFeatureProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<AppSettingsHolder> appSettingsHolderProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.locationFeatureProvider = locationFeatureProvider;
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
    this.appSettingsHolderProvider = appSettingsHolderProvider;
  }

  /**
   * Factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<OnboardingPresenter> create(Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<LocationFeatureProvider> locationFeatureProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<AppSettingsHolder> appSettingsHolderProvider) {
    return new OnboardingPresenter_MembersInjector(appProvider, eventBusProvider, locationFeatureProvider, pushNotificationManagerProvider, appSettingsHolderProvider);
  }

  /**
   * Each call invokes get() on every provider, so whether instances are fresh or shared depends on
   * how each provider was built.
   */
  @Override
  public void injectMembers(OnboardingPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectLocationFeatureProvider(instance, locationFeatureProvider.get());
    injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
    injectAppSettingsHolder(instance, appSettingsHolderProvider.get());
  }

  /**
   * This and the following static setters assign a single field without touching the others, so
   * they can also be called on their own.
   */
  public static void injectLocationFeatureProvider(OnboardingPresenter instance,
      LocationFeatureProvider locationFeatureProvider) {
    instance.locationFeatureProvider = locationFeatureProvider;
  }

  public static void injectPushNotificationManager(OnboardingPresenter instance,
      PushNotificationManager pushNotificationManager) {
    instance.pushNotificationManager = pushNotificationManager;
  }

  public static void injectAppSettingsHolder(OnboardingPresenter instance,
      AppSettingsHolder appSettingsHolder) {
    instance.appSettingsHolder = appSettingsHolder;
  }
}
