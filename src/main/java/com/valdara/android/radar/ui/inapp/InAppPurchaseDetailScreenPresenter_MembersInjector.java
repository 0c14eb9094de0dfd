/*
 * Fills a presenter's base fields, the application and the event bus, calling each provider once
 * per injectMembers. It writes through the base presenter's static injectors and passes provider
 * results on without a null check. The component does the same work inline, reading both values
 * from the parent component and rejecting null.
 */
package com.valdara.android.radar.ui.inapp;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class InAppPurchaseDetailScreenPresenter_MembersInjector
    implements MembersInjector<InAppPurchaseDetailScreenPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  public InAppPurchaseDetailScreenPresenter_MembersInjector(
      Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<InAppPurchaseDetailScreenPresenter> create(
      Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider) {
    return new InAppPurchaseDetailScreenPresenter_MembersInjector(appProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(InAppPurchaseDetailScreenPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
  }
}
