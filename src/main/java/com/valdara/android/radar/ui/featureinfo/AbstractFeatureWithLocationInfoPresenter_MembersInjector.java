/*
 * Injects the three dependencies of a location-title presenter. The app and the event bus go
 * through the base presenter's static methods, and the units settings are written directly into
 * the presenter's protected field. injectMembers draws from the providers held since construction,
 * while the static injectUnitsSettings sets the field from a value that is already available, with
 * no provider involved.
 */
package com.valdara.android.radar.ui.featureinfo;

import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AbstractFeatureWithLocationInfoPresenter_MembersInjector<
    ViewT extends
      CenteredLocationTitle,
    InjectorT extends
      ComponentsInjector> implements
    MembersInjector<
      AbstractFeatureWithLocationInfoPresenter<
          ViewT, InjectorT>> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UnitsSettings> unitsSettingsProvider;

  public AbstractFeatureWithLocationInfoPresenter_MembersInjector(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UnitsSettings> unitsSettingsProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.unitsSettingsProvider = unitsSettingsProvider;
  }

  /**
   * Factory that matches the constructor; each injector it returns keeps all three providers for
   * its later injections.
   */
  public static <ViewT extends CenteredLocationTitle, InjectorT extends ComponentsInjector>
      MembersInjector<AbstractFeatureWithLocationInfoPresenter<ViewT, InjectorT>> create(
          Provider<RadarApp> appProvider,
          Provider<EventBus> eventBusProvider,
          Provider<UnitsSettings> unitsSettingsProvider) {
    return new AbstractFeatureWithLocationInfoPresenter_MembersInjector<ViewT, InjectorT>(
        appProvider, eventBusProvider, unitsSettingsProvider);
  }

  @Override
  public void injectMembers(
      AbstractFeatureWithLocationInfoPresenter<ViewT, InjectorT> instance) {
    // Base fields are set first, then unitsSettings. Injection must happen before onStart, because
    // onStart calls addUnitsSettingsListener on this field.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    instance.unitsSettings = unitsSettingsProvider.get();
  }

  public static <ViewT extends CenteredLocationTitle, InjectorT extends ComponentsInjector>
      void injectUnitsSettings(
          AbstractFeatureWithLocationInfoPresenter<ViewT, InjectorT> instance,
          UnitsSettings unitsSettings) {
    instance.unitsSettings = unitsSettings;
  }
}
