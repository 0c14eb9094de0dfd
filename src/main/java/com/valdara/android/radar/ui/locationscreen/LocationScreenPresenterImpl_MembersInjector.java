/*
 * Fills the injected fields of LocationScreenPresenterImpl from eight providers. injectMembers
 * calls get on each provider once per call. It writes the base presenter's fields first, then
 * those of AbstractLocationScreenPresenter, then this class's own. The last group goes through
 * static helpers that assign the package-visible fields directly.
 */
package com.valdara.android.radar.ui.locationscreen;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.app.location.SavedLocationsData;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class LocationScreenPresenterImpl_MembersInjector implements MembersInjector<LocationScreenPresenterImpl> {
  private final Provider<RadarApp> appProvider;

  /**
   * Both bus providers have the type Provider<EventBus>. Only their position in the constructor
   * decides which one feeds the base presenter's bus and which feeds the location-screen bus.
   */
  private final Provider<EventBus> eventBusProvider;

  private final Provider<EventBus> locationScreenEventBusProvider;

  private final Provider<AppDataManagerProvider> appDataManagerProvider;

  /**
   * Boxed return-mode value that is passed to the abstract presenter's injector.
   */
  private final Provider<Integer> returnLocationModeProvider;

  private final Provider<LocationFeatureProvider> locationFeatureProvider;

  private final Provider<DataHolder<SavedLocationsData>> savedLocationsDataHolderProvider;

  /**
   * Supplies the String bound under the LOCATION_COMPONENT_IDENTIFIER qualifier.
   */
  private final Provider<String> componentIdentifierProvider;

  /**
   * The parameter order here, in create and in the assignments must agree; for the two EventBus
   * providers nothing else keeps them apart.
   */
  public LocationScreenPresenterImpl_MembersInjector(Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider, Provider<EventBus> locationScreenEventBusProvider, Provider<AppDataManagerProvider> appDataManagerProvider, Provider<Integer> returnLocationModeProvider, Provider<LocationFeatureProvider> locationFeatureProvider, Provider<DataHolder<SavedLocationsData>> savedLocationsDataHolderProvider, Provider<String> componentIdentifierProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.locationScreenEventBusProvider = locationScreenEventBusProvider;
    this.appDataManagerProvider = appDataManagerProvider;
    this.returnLocationModeProvider = returnLocationModeProvider;
    this.locationFeatureProvider = locationFeatureProvider;
    this.savedLocationsDataHolderProvider = savedLocationsDataHolderProvider;
    this.componentIdentifierProvider = componentIdentifierProvider;
  }

  public static MembersInjector<LocationScreenPresenterImpl> create(Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider, Provider<EventBus> locationScreenEventBusProvider, Provider<AppDataManagerProvider> appDataManagerProvider, Provider<Integer> returnLocationModeProvider, Provider<LocationFeatureProvider> locationFeatureProvider, Provider<DataHolder<SavedLocationsData>> savedLocationsDataHolderProvider, Provider<String> componentIdentifierProvider) {
      return new LocationScreenPresenterImpl_MembersInjector(appProvider, eventBusProvider, locationScreenEventBusProvider, appDataManagerProvider, returnLocationModeProvider, locationFeatureProvider, savedLocationsDataHolderProvider, componentIdentifierProvider);
  }

  @Override
  public void injectMembers(LocationScreenPresenterImpl instance) {
    // Base fields are set first, then the abstract presenter's, then this class's.
    // locationFeatureProvider and componentIdentifier are both set before inject returns, and the
    // presenter's onInjectComponents relies on that when it looks up the switcher.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    AbstractLocationScreenPresenter_MembersInjector.injectLocationScreenEventBus(instance, locationScreenEventBusProvider.get());
    AbstractLocationScreenPresenter_MembersInjector.injectAppDataManagerProvider(instance, appDataManagerProvider.get());
    AbstractLocationScreenPresenter_MembersInjector.injectReturnLocationMode(instance, returnLocationModeProvider.get());
    injectLocationFeatureProvider(instance, locationFeatureProvider.get());
    injectSavedLocationsDataHolder(instance, savedLocationsDataHolderProvider.get());
    injectComponentIdentifier(instance, componentIdentifierProvider.get());
  }

  /**
   * Writes the fields directly, which is why these fields in LocationScreenPresenterImpl are
   * package-visible and not private.
   */
  public static void injectLocationFeatureProvider(LocationScreenPresenterImpl instance, LocationFeatureProvider locationFeatureProvider) {
    instance.locationFeatureProvider = locationFeatureProvider;
  }

  public static void injectSavedLocationsDataHolder(LocationScreenPresenterImpl instance, DataHolder<SavedLocationsData> savedLocationsDataHolder) {
    instance.savedLocationsDataHolder = savedLocationsDataHolder;
  }

  /**
   * The qualifier string is written out here and must stay equal to
   * LocationScreenComponents.LOCATION_COMPONENT_IDENTIFIER, or it will not match the field's
   * binding.
   */
  @Named("LocationScreenComponents.LOCATION_COMPONENT_IDENTIFIER")
  public static void injectComponentIdentifier(LocationScreenPresenterImpl instance, String componentIdentifier) {
    instance.componentIdentifier = componentIdentifier;
  }
}
