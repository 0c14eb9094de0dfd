/*
 * Sets the two fields AboutScreenPresenter inherits from its base presenter, RadarApp and
 * EventBus, through the base class's static injectors. Each injectMembers call takes one value
 * from each provider, app first. The presenter declares no injected fields of its own, so nothing
 * else is set.
 */
package com.valdara.android.radar.ui.settings.about;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AboutScreenPresenter_MembersInjector implements MembersInjector<AboutScreenPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  public AboutScreenPresenter_MembersInjector(
      Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<AboutScreenPresenter> create(
      Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider) {
    return new AboutScreenPresenter_MembersInjector(appProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(AboutScreenPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
  }
}
