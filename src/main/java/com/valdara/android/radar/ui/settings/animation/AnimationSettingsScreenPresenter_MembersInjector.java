/*
 * Dagger members injector for AnimationSettingsScreenPresenter. The presenter has no injected
 * fields of its own, so injectMembers only sets the app and event bus fields declared by the base
 * presenter. It uses the base injector's static methods, with one value from each of the two
 * providers.
 */
package com.valdara.android.radar.ui.settings.animation;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AnimationSettingsScreenPresenter_MembersInjector
    implements MembersInjector<AnimationSettingsScreenPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  public AnimationSettingsScreenPresenter_MembersInjector(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(AnimationSettingsScreenPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
  }

  public static MembersInjector<AnimationSettingsScreenPresenter> create(
      Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider) {
    return new AnimationSettingsScreenPresenter_MembersInjector(appProvider, eventBusProvider);
  }
}
