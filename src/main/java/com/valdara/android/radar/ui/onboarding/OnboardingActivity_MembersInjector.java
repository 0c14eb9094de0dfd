/*
 * Fills the injectable fields of an OnboardingActivity from four Dagger providers, one per
 * dependency. injectMembers asks each provider for a value at call time and writes it. The
 * settings holder goes through the BasePresentedActivity injector's static helper. The presenter,
 * privacy manager and event bus go through this class's own static setters, which assign the
 * activity's package-visible fields directly. Those setters can also be called alone to set one
 * field without touching the others.
 */
package com.valdara.android.radar.ui.onboarding;

import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.privacy.PrivacyManagerWrapper;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  /**
   * Providers are stored unresolved and get() is only called inside injectMembers, so building
   * this injector creates no dependencies.
   */
  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<OnboardingPresenter> presenterProvider;

  private final Provider<PrivacyManagerWrapper> privacyManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  public OnboardingActivity_MembersInjector(
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<OnboardingPresenter> presenterProvider,
      Provider<PrivacyManagerWrapper> privacyManagerProvider,
      Provider<EventBus> eventBusProvider) {
    this.appSettingsHolderProvider = appSettingsHolderProvider;
    this.presenterProvider = presenterProvider;
    this.privacyManagerProvider = privacyManagerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<OnboardingActivity> create(
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<OnboardingPresenter> presenterProvider,
      Provider<PrivacyManagerWrapper> privacyManagerProvider,
      Provider<EventBus> eventBusProvider) {
    return new OnboardingActivity_MembersInjector(
        appSettingsHolderProvider, presenterProvider, privacyManagerProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    // The base-class field is filled first, then this class's own three; each provider's get()
    // runs once per injectMembers call.
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(
        instance, appSettingsHolderProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPrivacyManager(instance, privacyManagerProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectPresenter(OnboardingActivity instance, OnboardingPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPrivacyManager(
      OnboardingActivity instance, PrivacyManagerWrapper privacyManager) {
    instance.privacyManager = privacyManager;
  }

  /**
   * The qualifier names which EventBus binding this setter belongs to; the given bus is assigned
   * as is.
   */
  @Named("AppEventBus")
  public static void injectEventBus(OnboardingActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
