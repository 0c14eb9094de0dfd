/*
 * Sets the presenter's base fields, the app and the event bus, from two providers. The writes are
 * delegated to the base presenter's injector, so the field access lives in one place.
 */
package com.valdara.android.radar.ui.featureinfo.localstormreports;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class LocalStormReportInfoPresenter_MembersInjector
    implements MembersInjector<LocalStormReportInfoPresenter>  {
  private final Provider<RadarApp> appProvider;
  private final Provider<EventBus> eventBusProvider;

  public LocalStormReportInfoPresenter_MembersInjector(
      Provider<RadarApp>  appProvider, Provider<EventBus>  eventBusProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<LocalStormReportInfoPresenter> create(
      Provider<RadarApp>  appProvider, Provider<EventBus>  eventBusProvider) {
    return new LocalStormReportInfoPresenter_MembersInjector(appProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(LocalStormReportInfoPresenter instance) {
    // Each provider is called once per injection. Whether instances are shared across presenters
    // depends on the providers passed to create.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
  }

}
