/*
 * Fills the dependency fields of a BaseSavedLocationsScreenPresenter from five Providers. The
 * constructor or create stores the providers. injectMembers then asks each provider for a value
 * and writes it into the presenter: first the app and event bus through
 * BasePresenter_MembersInjector, then the three saved-location fields declared by this presenter
 * class. The static inject methods also work on their own, which lets a component hand in values
 * directly without building this injector.
 */
package com.valdara.android.radar.ui.locationscreen;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.location.SavedLocationInfosEditor;
import com.valdara.android.radar.app.location.SavedLocationsData;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseSavedLocationsScreenPresenter_MembersInjector<ViewT extends SavedLocationsScreenView> implements MembersInjector<BaseSavedLocationsScreenPresenter<ViewT>> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<SavedLocationInfosEditor> savedLocationInfosEditorProvider;

  private final Provider<DataHolder<SavedLocationsData>> savedLocationsDataHolderProvider;

  /**
   * A second EventBus provider, kept apart from eventBusProvider. Its value goes to the
   * presenter's locationScreenEventBus field, not to the base presenter's bus.
   */
  private final Provider<EventBus> locationScreenEventBusProvider;

  public BaseSavedLocationsScreenPresenter_MembersInjector(Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider, Provider<SavedLocationInfosEditor> savedLocationInfosEditorProvider, Provider<DataHolder<SavedLocationsData>> savedLocationsDataHolderProvider, Provider<EventBus> locationScreenEventBusProvider) {  
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.savedLocationInfosEditorProvider = savedLocationInfosEditorProvider;
    this.savedLocationsDataHolderProvider = savedLocationsDataHolderProvider;
    this.locationScreenEventBusProvider = locationScreenEventBusProvider;
  }

  /**
   * Does the same as the constructor. ViewT is fixed by the caller's type context, and the result
   * is typed as Dagger's MembersInjector interface.
   */
  public static <ViewT extends SavedLocationsScreenView> MembersInjector<BaseSavedLocationsScreenPresenter<ViewT>> create(
      Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider, Provider<SavedLocationInfosEditor> savedLocationInfosEditorProvider, Provider<DataHolder<SavedLocationsData>> savedLocationsDataHolderProvider, Provider<EventBus> locationScreenEventBusProvider) {  
      return new BaseSavedLocationsScreenPresenter_MembersInjector<ViewT>(appProvider, eventBusProvider, savedLocationInfosEditorProvider, savedLocationsDataHolderProvider, locationScreenEventBusProvider);
  }

  @Override
  public void injectMembers(BaseSavedLocationsScreenPresenter<ViewT> instance) {
    // Base-class fields are set before the subclass fields. Each provider's get is called once per
    // injection, so whether two presenters share an instance depends only on the providers passed
    // in.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectSavedLocationInfosEditor(instance, savedLocationInfosEditorProvider.get());
    injectSavedLocationsDataHolder(instance, savedLocationsDataHolderProvider.get());
    injectLocationScreenEventBus(instance, locationScreenEventBusProvider.get());
  }

  /**
   * The instance is taken as Object and cast, so anything that is not a
   * BaseSavedLocationsScreenPresenter throws ClassCastException. ViewT is erased at runtime, so
   * the cast checks only the raw type.
   */
  public static <ViewT extends SavedLocationsScreenView> void injectSavedLocationInfosEditor(Object instance, SavedLocationInfosEditor savedLocationInfosEditor) {
    ((BaseSavedLocationsScreenPresenter<ViewT>) instance).savedLocationInfosEditor = savedLocationInfosEditor;
  }

  public static <ViewT extends SavedLocationsScreenView> void injectSavedLocationsDataHolder(Object instance, DataHolder<SavedLocationsData> savedLocationsDataHolder) {
    ((BaseSavedLocationsScreenPresenter<ViewT>) instance).savedLocationsDataHolder = savedLocationsDataHolder;
  }

  /**
   * The Named qualifier picks the location-screen EventBus binding for this field, separating it
   * from the other EventBus injected into the base presenter.
   */
  @Named("LocationScreenComponents.LOCATION_SCREEN_BUS")
  public static <ViewT extends SavedLocationsScreenView> void injectLocationScreenEventBus(Object instance, EventBus locationScreenEventBus) {
    ((BaseSavedLocationsScreenPresenter<ViewT>) instance).locationScreenEventBus = locationScreenEventBus;
  }
}
