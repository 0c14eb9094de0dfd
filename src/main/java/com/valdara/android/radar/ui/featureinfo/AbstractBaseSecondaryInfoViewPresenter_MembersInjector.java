/*
 * Fills a secondary-info presenter's app and event bus fields from two providers, passing each
 * value to the base presenter's static inject methods instead of setting the fields itself.
 */
package com.valdara.android.radar.ui.featureinfo;

import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;
import com.valdara.android.radar.ui.PresentedView;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AbstractBaseSecondaryInfoViewPresenter_MembersInjector<ViewT extends PresentedView,
    InjectorT extends ComponentsInjector> implements
    MembersInjector<AbstractBaseSecondaryInfoViewPresenter<ViewT, InjectorT>> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  public AbstractBaseSecondaryInfoViewPresenter_MembersInjector(Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Static factory that matches the constructor; the returned injector keeps the same two
   * providers for every later injection.
   */
  public static <ViewT extends PresentedView, InjectorT extends ComponentsInjector> MembersInjector<AbstractBaseSecondaryInfoViewPresenter<ViewT, InjectorT>> create(Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider) {
    return new AbstractBaseSecondaryInfoViewPresenter_MembersInjector<ViewT, InjectorT>(appProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(AbstractBaseSecondaryInfoViewPresenter<ViewT, InjectorT> instance) {
    // Each provider is asked once per injectMembers call, so the presenter gets whatever instance
    // the provider returns at that moment, whether shared or fresh.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
  }
}
