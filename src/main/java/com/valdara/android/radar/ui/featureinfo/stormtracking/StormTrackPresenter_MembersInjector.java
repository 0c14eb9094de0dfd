/*
 * Fills the injected fields of a StormTrackPresenter from five providers. The app and event bus go
 * to the base presenter, one units setting goes to the location-info base class, a second units
 * setting goes to the presenter's own field, and the last provider supplies the storm track
 * processor. create and the constructor only capture the providers, while injectMembers draws one
 * instance from each at call time, so the providers decide whether instances are shared. The two
 * static inject methods each set a single field and can be called on their own.
 */
package com.valdara.android.radar.ui.featureinfo.stormtracking;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;
import com.valdara.android.radar.ui.featureinfo.AbstractFeatureWithLocationInfoPresenter_MembersInjector;
import com.valdara.android.radar.ui.map.data.feature.StormTrackProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class StormTrackPresenter_MembersInjector implements MembersInjector<StormTrackPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UnitsSettings> unitsSettingsProvider;

  /**
   * A separate provider of the same type: its value goes to StormTrackPresenter's own
   * unitsSettings field, while unitsSettingsProvider feeds the one set through the base class
   * injector.
   */
  private final Provider<UnitsSettings> unitsSettingsProvider2;

  private final Provider<StormTrackProcessor> stormTrackProcessorProvider;

  public StormTrackPresenter_MembersInjector(Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider, Provider<UnitsSettings> unitsSettingsProvider,
      Provider<UnitsSettings> unitsSettingsProvider2,
      Provider<StormTrackProcessor> stormTrackProcessorProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.unitsSettingsProvider = unitsSettingsProvider;
    this.unitsSettingsProvider2 = unitsSettingsProvider2;
    this.stormTrackProcessorProvider = stormTrackProcessorProvider;
  }

  public static MembersInjector<StormTrackPresenter> create(Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider, Provider<UnitsSettings> unitsSettingsProvider,
      Provider<UnitsSettings> unitsSettingsProvider2,
      Provider<StormTrackProcessor> stormTrackProcessorProvider) {
    return new StormTrackPresenter_MembersInjector(appProvider, eventBusProvider,
        unitsSettingsProvider, unitsSettingsProvider2, stormTrackProcessorProvider);
  }

  /**
   * Base class fields are set before this class's fields, and each provider's get() runs exactly
   * once per call.
   */
  @Override
  public void injectMembers(StormTrackPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    AbstractFeatureWithLocationInfoPresenter_MembersInjector.injectUnitsSettings(
        instance, unitsSettingsProvider.get());
    injectUnitsSettings(instance, unitsSettingsProvider2.get());
    injectStormTrackProcessor(instance, stormTrackProcessorProvider.get());
  }

  /**
   * Writes the field directly, which works because the field has package access and this class
   * shares the presenter's package.
   */
  public static void injectUnitsSettings(StormTrackPresenter instance,
      UnitsSettings unitsSettings) {
    instance.unitsSettings = unitsSettings;
  }

  public static void injectStormTrackProcessor(StormTrackPresenter instance,
      StormTrackProcessor stormTrackProcessor) {
    instance.stormTrackProcessor = stormTrackProcessor;
  }
}
