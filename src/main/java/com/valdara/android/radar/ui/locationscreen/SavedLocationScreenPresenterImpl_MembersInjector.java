/*
 * Fills the fields of a SavedLocationScreenPresenterImpl from six providers, calling get on each
 * provider once per injectMembers call. The constructor or create stores the providers, and
 * injectMembers passes their values on. The first five values go through the static helpers of the
 * base presenter injector and the base saved-locations presenter injector. The last value goes
 * into the presenter's own savedLocationInfosEditor field. Two EventBus providers and two
 * SavedLocationInfosEditor providers are kept apart, so each field gets whatever its own provider
 * returns.
 */
package com.valdara.android.radar.ui.locationscreen;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.location.SavedLocationInfosEditor;
import com.valdara.android.radar.app.location.SavedLocationsData;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SavedLocationScreenPresenterImpl_MembersInjector
    implements MembersInjector<SavedLocationScreenPresenterImpl> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<SavedLocationInfosEditor> savedLocationInfosEditorProvider;

  private final Provider<DataHolder<SavedLocationsData>> savedLocationsDataHolderProvider;

  /**
   * Separate from eventBusProvider: this bus goes to the base saved-locations presenter, while
   * eventBusProvider feeds the base presenter.
   */
  private final Provider<EventBus> locationScreenEventBusProvider;

  /**
   * Feeds the subclass's own editor field, whereas savedLocationInfosEditorProvider feeds the
   * field declared by the base saved-locations presenter.
   */
  private final Provider<SavedLocationInfosEditor> savedLocationInfosEditorProvider2;

  public SavedLocationScreenPresenterImpl_MembersInjector(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SavedLocationInfosEditor> savedLocationInfosEditorProvider,
      Provider<DataHolder<SavedLocationsData>> savedLocationsDataHolderProvider,
      Provider<EventBus> locationScreenEventBusProvider,
      Provider<SavedLocationInfosEditor> savedLocationInfosEditorProvider2) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.savedLocationInfosEditorProvider = savedLocationInfosEditorProvider;
    this.savedLocationsDataHolderProvider = savedLocationsDataHolderProvider;
    this.locationScreenEventBusProvider = locationScreenEventBusProvider;
    this.savedLocationInfosEditorProvider2 = savedLocationInfosEditorProvider2;
  }

  /**
   * Does the same as the constructor; the argument order must match the field order because four
   * arguments share two types.
   */
  public static MembersInjector<SavedLocationScreenPresenterImpl> create(Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SavedLocationInfosEditor> savedLocationInfosEditorProvider,
      Provider<DataHolder<SavedLocationsData>> savedLocationsDataHolderProvider,
      Provider<EventBus> locationScreenEventBusProvider,
      Provider<SavedLocationInfosEditor> savedLocationInfosEditorProvider2) {
    return new SavedLocationScreenPresenterImpl_MembersInjector(appProvider, eventBusProvider, savedLocationInfosEditorProvider, savedLocationsDataHolderProvider, locationScreenEventBusProvider, savedLocationInfosEditorProvider2);
  }

  @Override
  public void injectMembers(SavedLocationScreenPresenterImpl instance) {
    // Superclass fields are set before subclass fields, and get is called again on every
    // injection, so unscoped providers may hand each instance new objects.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    BaseSavedLocationsScreenPresenter_MembersInjector.injectSavedLocationInfosEditor(instance, savedLocationInfosEditorProvider.get());
    BaseSavedLocationsScreenPresenter_MembersInjector.injectSavedLocationsDataHolder(instance, savedLocationsDataHolderProvider.get());
    BaseSavedLocationsScreenPresenter_MembersInjector.injectLocationScreenEventBus(instance, locationScreenEventBusProvider.get());
    // Runs last, so the subclass field is assigned after every base-class field.
    injectSavedLocationInfosEditor(instance, savedLocationInfosEditorProvider2.get());
  }

  /**
   * Takes Object and casts, so passing anything but a SavedLocationScreenPresenterImpl throws
   * ClassCastException.
   */
  public static void injectSavedLocationInfosEditor(
      Object instance, SavedLocationInfosEditor savedLocationInfosEditor) {
    ((SavedLocationScreenPresenterImpl) instance).savedLocationInfosEditor = savedLocationInfosEditor;
  }
}
