/*
 * Fills the presenter's injected fields from six providers when injectMembers is called. Each
 * provider is asked for one value per injection, in a fixed order. The app and event bus go to the
 * base presenter, then the saved-location editor, data holder and location screen bus go to the
 * saved-locations base. The GPS manager for this class comes last. The static create factory only
 * wraps the constructor, and injectGpsManager can set the GPS field by itself.
 */
package com.valdara.android.radar.ui.locationscreen;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.location.GpsManager;
import com.valdara.android.radar.app.location.SavedLocationInfosEditor;
import com.valdara.android.radar.app.location.SavedLocationsData;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class EditableSavedLocationsPresenter_MembersInjector
    implements MembersInjector<EditableSavedLocationsPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<SavedLocationInfosEditor> savedLocationInfosEditorProvider;

  private final Provider<DataHolder<SavedLocationsData>> savedLocationsDataHolderProvider;

  /**
   * A second EventBus provider, separate from eventBusProvider, so the location screen bus can be
   * a different instance from the general bus.
   */
  private final Provider<EventBus> locationScreenEventBusProvider;

  private final Provider<GpsManager> gpsManagerProvider;

  public EditableSavedLocationsPresenter_MembersInjector(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SavedLocationInfosEditor> savedLocationInfosEditorProvider,
      Provider<DataHolder<SavedLocationsData>> savedLocationsDataHolderProvider,
      Provider<EventBus> locationScreenEventBusProvider,
      Provider<GpsManager> gpsManagerProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.savedLocationInfosEditorProvider = savedLocationInfosEditorProvider;
    this.savedLocationsDataHolderProvider = savedLocationsDataHolderProvider;
    this.locationScreenEventBusProvider = locationScreenEventBusProvider;
    this.gpsManagerProvider = gpsManagerProvider;
  }

  public static MembersInjector<EditableSavedLocationsPresenter> create(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SavedLocationInfosEditor> savedLocationInfosEditorProvider,
      Provider<DataHolder<SavedLocationsData>> savedLocationsDataHolderProvider,
      Provider<EventBus> locationScreenEventBusProvider,
      Provider<GpsManager> gpsManagerProvider) {
    return new EditableSavedLocationsPresenter_MembersInjector(appProvider, eventBusProvider,
        savedLocationInfosEditorProvider, savedLocationsDataHolderProvider,
        locationScreenEventBusProvider, gpsManagerProvider);
  }

  @Override
  public void injectMembers(EditableSavedLocationsPresenter instance) {
    // Fields are set from the most general base class down to this class, using the base
    // injectors' static setters.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    BaseSavedLocationsScreenPresenter_MembersInjector.injectSavedLocationInfosEditor(instance, savedLocationInfosEditorProvider.get());
    BaseSavedLocationsScreenPresenter_MembersInjector.injectSavedLocationsDataHolder(instance, savedLocationsDataHolderProvider.get());
    BaseSavedLocationsScreenPresenter_MembersInjector.injectLocationScreenEventBus(instance, locationScreenEventBusProvider.get());
    injectGpsManager(instance, gpsManagerProvider.get());
  }

  public static void injectGpsManager(EditableSavedLocationsPresenter instance,
      GpsManager gpsManager) {
    // Writes the field directly, which works because gpsManager is package-visible in the
    // presenter.
    instance.gpsManager = gpsManager;
  }
}
