/*
 * Fills a MapScreenPresenter's injectable fields from seven Dagger providers. The constructor or
 * create only stores the providers; injectMembers then takes one value from each and assigns it.
 * The RadarApp and EventBus go through BasePresenter_MembersInjector, which sets fields declared
 * for the base presenter, while the remaining five go through this class's static setters, which
 * write the presenter's own fields directly. Each static setter can also be called on its own,
 * which sets that one field and leaves the others untouched.
 */
package com.valdara.android.radar.ui.map;

import com.weather.pangea.PangeaConfig;
import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.app.location.LocationManager;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;
import com.valdara.android.radar.ui.map.data.feature.FeatureDetailsFetcher;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MapScreenPresenter_MembersInjector implements MembersInjector<MapScreenPresenter> {
  /**
   * Supplies the RadarApp that is handed to the base presenter's injector rather than to a field
   * declared on MapScreenPresenter.
   */
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<PangeaConfig> pangeaConfigProvider;

  private final Provider<LayerSettingsManager> layerSettingsManagerProvider;

  private final Provider<FeatureDetailsFetcher> featureDetailsFetcherProvider;

  private final Provider<LocationManager> locationManagerProvider;

  /**
   * Providers are kept as given and not called here, so building the injector resolves no
   * dependency; a failing binding surfaces only when injectMembers runs.
   */
  public MapScreenPresenter_MembersInjector(Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<PangeaConfig> pangeaConfigProvider,
      Provider<LayerSettingsManager> layerSettingsManagerProvider,
      Provider<FeatureDetailsFetcher> featureDetailsFetcherProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.appSettingsHolderProvider = appSettingsHolderProvider;
    this.pangeaConfigProvider = pangeaConfigProvider;
    this.layerSettingsManagerProvider = layerSettingsManagerProvider;
    this.featureDetailsFetcherProvider = featureDetailsFetcherProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<MapScreenPresenter> create(Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<PangeaConfig> pangeaConfigProvider,
      Provider<LayerSettingsManager> layerSettingsManagerProvider,
      Provider<FeatureDetailsFetcher> featureDetailsFetcherProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new MapScreenPresenter_MembersInjector(appProvider, eventBusProvider, appSettingsHolderProvider, pangeaConfigProvider, layerSettingsManagerProvider, featureDetailsFetcherProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(MapScreenPresenter instance) {
    // Base presenter fields are set first, then the presenter's own fields in the order below; a
    // provider that throws partway leaves every later field unset.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectAppSettingsHolder(instance, appSettingsHolderProvider.get());
    injectPangeaConfig(instance, pangeaConfigProvider.get());
    injectLayerSettingsManager(instance, layerSettingsManagerProvider.get());
    injectFeatureDetailsFetcher(instance, featureDetailsFetcherProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Assigns the field directly, so it accepts whatever value is passed and replaces any earlier
   * one; the same holds for the other static setters below.
   */
  public static void injectAppSettingsHolder(MapScreenPresenter instance,
      AppSettingsHolder appSettingsHolder) {
    instance.appSettingsHolder = appSettingsHolder;
  }

  public static void injectPangeaConfig(MapScreenPresenter instance, PangeaConfig pangeaConfig) {
    instance.pangeaConfig = pangeaConfig;
  }

  public static void injectLayerSettingsManager(MapScreenPresenter instance,
      LayerSettingsManager layerSettingsManager) {
    instance.layerSettingsManager = layerSettingsManager;
  }

  public static void injectFeatureDetailsFetcher(MapScreenPresenter instance,
      FeatureDetailsFetcher featureDetailsFetcher) {
    instance.featureDetailsFetcher = featureDetailsFetcher;
  }

  public static void injectLocationManager(MapScreenPresenter instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
