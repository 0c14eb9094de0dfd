/*
 * Dagger members injector for AbstractLocationScreenPresenter: it holds one provider per injected
 * field and, in injectMembers, fills the base presenter's app and event bus through
 * BasePresenter_MembersInjector before setting this class's screen bus, data manager provider and
 * return mode. Each provider is asked once per injected instance.
 */
package com.valdara.android.radar.ui.locationscreen;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AbstractLocationScreenPresenter_MembersInjector implements MembersInjector<AbstractLocationScreenPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Same type as eventBusProvider; the two are told apart only by the named qualifier on the
   * target field.
   */
  private final Provider<EventBus> locationScreenEventBusProvider;

  private final Provider<AppDataManagerProvider> appDataManagerProvider;

  /**
   * Supplies the mode that the presenter compares with the return and switch constants of
   * LocationScreenView when closing.
   */
  private final Provider<Integer> returnLocationModeProvider;

  public AbstractLocationScreenPresenter_MembersInjector(
      Provider<RadarApp> appProvider, 
      Provider<EventBus> eventBusProvider, 
      Provider<EventBus> locationScreenEventBusProvider, 
      Provider<AppDataManagerProvider> appDataManagerProvider, 
      Provider<Integer> returnLocationModeProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.locationScreenEventBusProvider = locationScreenEventBusProvider;
    this.appDataManagerProvider = appDataManagerProvider;
    this.returnLocationModeProvider = returnLocationModeProvider;
  }

  /**
   * Static factory doing the same as the constructor.
   */
  public static MembersInjector<AbstractLocationScreenPresenter> create(
      Provider<RadarApp> appProvider, 
      Provider<EventBus> eventBusProvider, 
      Provider<EventBus> locationScreenEventBusProvider, 
      Provider<AppDataManagerProvider> appDataManagerProvider, 
      Provider<Integer> returnLocationModeProvider) {
    return new AbstractLocationScreenPresenter_MembersInjector(
        appProvider, eventBusProvider, locationScreenEventBusProvider, appDataManagerProvider, returnLocationModeProvider);
  }

  /**
   * Base presenter fields are set before this class's own; the static setters below take Object
   * and cast, so passing any other type fails with ClassCastException.
   */
  @Override
  public void injectMembers(AbstractLocationScreenPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectLocationScreenEventBus(instance, locationScreenEventBusProvider.get());
    injectAppDataManagerProvider(instance, appDataManagerProvider.get());
    // Stored boxed; the presenter unboxes it in each comparison.
    injectReturnLocationMode(instance, returnLocationModeProvider.get());
  }

  @Named("LocationScreenComponents.LOCATION_SCREEN_BUS")
  public static void injectLocationScreenEventBus(
      Object instance, EventBus locationScreenEventBus) {
    ((AbstractLocationScreenPresenter) instance).locationScreenEventBus = locationScreenEventBus;
  }

  public static void injectAppDataManagerProvider(
      Object instance, AppDataManagerProvider appDataManagerProvider) {
    ((AbstractLocationScreenPresenter) instance).appDataManagerProvider = appDataManagerProvider;
  }

  @Named("LocationScreenComponents.RETURN_LOCATION_MODE")
  public static void injectReturnLocationMode(
      Object instance, Integer returnLocationMode) {
    ((AbstractLocationScreenPresenter) instance).returnLocationMode = returnLocationMode;
  }
}
