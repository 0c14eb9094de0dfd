/*
 * Supplies the map screen's dependencies by combining MapModule factory methods with values taken
 * from the app-level injector. The constructor runs initialize once to build a provider graph.
 * Module-made objects are wrapped in DoubleCheck, so each is created on its first get and then
 * reused for this injector's lifetime. App-level values pass through small adapter providers that
 * ask the app injector again on every get. The three inject methods then fill a map fragment, a
 * map presenter or a layer controller from that graph. Builder puts in a default MapModule when
 * none is given but requires the app injector.
 */
package com.valdara.android.radar.ui.map;

import android.content.Context;
import android.graphics.Bitmap;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.dal.DownloadManager;
import com.weather.pangea.dal.FeatureDataProvider;
import com.weather.pangea.dal.ssds.fds.FdsTileUrlTemplateCreator;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;
import com.valdara.android.radar.ui.layers.sublayers.LayerController;
import com.valdara.android.radar.ui.layers.sublayers.LayerController_MembersInjector;
import com.valdara.android.radar.ui.map.data.feature.FeatureDetailsFetcher;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMapComponentsInjector implements MapComponentsInjector {
  /**
   * Adapter provider that has no cache; every get asks the app injector for the app again.
   */
  private Provider<RadarApp> appProvider;

  private Provider<PangeaConfig> providePangeaConfigProvider;

  private Provider<DownloadManager> provideDownloadManagerProvider;

  private Provider<String> ssdsApiKeyProvider;

  private Provider<String> ssdsRasterizeHostProvider;

  private Provider<String> ssdsProductSetProvider;

  private Provider<DataProvider<Bitmap>> provideTileServerDataProvider;

  private Provider<String> ssdsHostProvider;

  private Provider<FeatureDataProvider> provideFeatureDataProvider;

  /**
   * Used directly by the inject methods for app-level values that have no provider field here,
   * such as the event bus and location manager.
   */
  private final AppComponentsInjector appComponentsInjector;

  private Provider<MapScreenPresenter> provideMapPresenterProvider;

  private Provider<FeatureDetailsFetcher> provideFeatureDetailsFetcherProvider;

  private Provider<FdsTileUrlTemplateCreator> provideFdsTileUrlTemplateCreatorProvider;

  private Provider<Context> contextProvider;

  private Provider<FeatureDataProvider> provideTestFeatureDataProvider$app_releaseProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked that the app
   * injector is set.
   */
  private DaggerMapComponentsInjector(MapModule mapModule, AppComponentsInjector appComponentsInjector) {
    this.appComponentsInjector = appComponentsInjector;
    initialize(mapModule, appComponentsInjector);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is created after every provider it is passed to. For example, the Pangea config
   * comes before the fetcher, download manager and data providers, and the download manager comes
   * before the tile and feature data providers. Moving a line earlier would hand a factory a null
   * field.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final MapModule mapModule, final AppComponentsInjector appComponentsInjector) {
    // Depends only on the module, so it can come first. DoubleCheck makes every fragment injected
    // by this injector get the same presenter object.
    this.provideMapPresenterProvider = DoubleCheck.provider(MapModule_ProvideMapPresenterFactory.create(mapModule));
    this.appProvider = new AppProvider(appComponentsInjector);
    // Cached, so the fragment, the presenter and every provider built on it share one
    // PangeaConfig.
    this.providePangeaConfigProvider = DoubleCheck.provider(MapModule_ProvidePangeaConfigFactory.create(mapModule, appProvider));
    this.provideFeatureDetailsFetcherProvider = DoubleCheck.provider(MapModule_ProvideFeatureDetailsFetcherFactory.create(mapModule, providePangeaConfigProvider));
    this.provideDownloadManagerProvider = DoubleCheck.provider(MapModule_ProvideDownloadManagerFactory.create(mapModule, providePangeaConfigProvider));
    // The three string providers are created before the tile server provider, which takes the API
    // key, rasterize host and product set.
    this.ssdsApiKeyProvider = new SsdsApiKeyProvider(appComponentsInjector);
    this.ssdsRasterizeHostProvider = new SsdsRasterizeHostProvider(appComponentsInjector);
    this.ssdsProductSetProvider = new SsdsProductSetProvider(appComponentsInjector);
    this.provideTileServerDataProvider = DoubleCheck.provider(MapModule_ProvideTileServerDataProviderFactory.create(mapModule, providePangeaConfigProvider, ssdsApiKeyProvider, ssdsRasterizeHostProvider, ssdsProductSetProvider, provideDownloadManagerProvider));
    // Created here because only the feature data provider, on the next line, uses the plain SSDS
    // host.
    this.ssdsHostProvider = new SsdsHostProvider(appComponentsInjector);
    this.provideFeatureDataProvider = DoubleCheck.provider(MapModule_ProvideFeatureDataProviderFactory.create(mapModule, providePangeaConfigProvider, ssdsApiKeyProvider, ssdsHostProvider, provideDownloadManagerProvider));
    this.provideFdsTileUrlTemplateCreatorProvider = DoubleCheck.provider(MapModule_ProvideFdsTileUrlTemplateCreatorFactory.create(mapModule, ssdsApiKeyProvider));
    this.contextProvider = new AppContextProvider(appComponentsInjector);
    // Unlike the other data providers, this one also takes the application context, through its
    // own adapter provider.
    this.provideTestFeatureDataProvider$app_releaseProvider = DoubleCheck.provider(MapModule_ProvideTestFeatureDataProvider$app_releaseFactory.create(mapModule, providePangeaConfigProvider, ssdsApiKeyProvider, contextProvider));
  }

  @Override
  public void inject(MapScreenFragment mapScreenFragment) {
    injectMapScreenFragment(mapScreenFragment);
  }

  @Override
  public void inject(MapScreenPresenter mapScreenPresenter) {
    injectMapScreenPresenter(mapScreenPresenter);
  }

  @Override
  public void inject(LayerController layerController) {
    injectLayerController(layerController);
  }

  /**
   * The context is read from the app injector each time and checked; the presenter and config come
   * from cached providers, so repeated fragment injections share them.
   */
  private MapScreenFragment injectMapScreenFragment(MapScreenFragment instance) {
    MapScreenFragment_MembersInjector.injectAppContext(instance, Preconditions.checkNotNull(appComponentsInjector.context(), "Cannot return null from a non-@Nullable component method"));
    MapScreenFragment_MembersInjector.injectMapPresenter(instance, provideMapPresenterProvider.get());
    MapScreenFragment_MembersInjector.injectPangeaConfig(instance, providePangeaConfigProvider.get());
    return instance;
  }

  private MapScreenPresenter injectMapScreenPresenter(MapScreenPresenter instance) {
    // Each app-level value is fetched at injection time, and a null result throws
    // NullPointerException with the message shown instead of leaving a field empty.
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    MapScreenPresenter_MembersInjector.injectAppSettingsHolder(instance, Preconditions.checkNotNull(appComponentsInjector.appSettingsHolder(), "Cannot return null from a non-@Nullable component method"));
    MapScreenPresenter_MembersInjector.injectPangeaConfig(instance, providePangeaConfigProvider.get());
    MapScreenPresenter_MembersInjector.injectLayerSettingsManager(instance, Preconditions.checkNotNull(appComponentsInjector.layerSettingsManager(), "Cannot return null from a non-@Nullable component method"));
    // The fetcher is cached and built from the shared PangeaConfig, so every presenter injected
    // here shares one fetcher.
    MapScreenPresenter_MembersInjector.injectFeatureDetailsFetcher(instance, provideFeatureDetailsFetcherProvider.get());
    MapScreenPresenter_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(appComponentsInjector.locationManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Five values come from cached providers, so all layer controllers injected by this injector
   * share them; only the location feature provider is read from the app injector each time.
   */
  private LayerController injectLayerController(LayerController instance) {
    LayerController_MembersInjector.injectDownloadManager(instance, provideDownloadManagerProvider.get());
    LayerController_MembersInjector.injectTileServerDataProvider(instance, provideTileServerDataProvider.get());
    LayerController_MembersInjector.injectFeatureDataProvider(instance, provideFeatureDataProvider.get());
    LayerController_MembersInjector.injectFdsTileUrlTemplateCreator(instance, provideFdsTileUrlTemplateCreatorProvider.get());
    LayerController_MembersInjector.injectTestFeatureDataProvider(instance, provideTestFeatureDataProvider$app_releaseProvider.get());
    LayerController_MembersInjector.injectLocationFeatureProvider(instance, Preconditions.checkNotNull(appComponentsInjector.locationFeatureProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private MapModule mapModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {
    }

    public Builder mapModule(MapModule mapModule) {
      // A null module is rejected here at once instead of falling back to the default in build.
      this.mapModule = Preconditions.checkNotNull(mapModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    public MapComponentsInjector build() {
      // The module is optional: without one, a new MapModule with default settings is used.
      if (mapModule == null) {
        this.mapModule = new MapModule();
      }
      // Throws IllegalStateException if appComponentsInjector was never set.
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerMapComponentsInjector(mapModule, appComponentsInjector);
    }
  }

  private static class AppProvider implements Provider<RadarApp> {
    private final AppComponentsInjector appComponentsInjector;

    AppProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public RadarApp get() {
      return Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Called by the test feature data provider's factory; a null context from the app injector
   * throws NullPointerException.
   */
  private static class AppContextProvider implements Provider<Context> {
    private final AppComponentsInjector appComponentsInjector;

    AppContextProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(appComponentsInjector.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SsdsHostProvider implements Provider<String> {
    private final AppComponentsInjector appComponentsInjector;

    SsdsHostProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNull(appComponentsInjector.ssdsHost(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the tile server, feature data, FDS template and test feature providers; it has no
   * cache, so each get reads the key from the app injector.
   */
  private static class SsdsApiKeyProvider implements Provider<String> {
    private final AppComponentsInjector appComponentsInjector;

    SsdsApiKeyProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNull(appComponentsInjector.ssdsApiKey(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SsdsProductSetProvider implements Provider<String> {
    private final AppComponentsInjector appComponentsInjector;

    SsdsProductSetProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNull(appComponentsInjector.ssdsProductSet(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SsdsRasterizeHostProvider implements Provider<String> {
    private final AppComponentsInjector appComponentsInjector;

    SsdsRasterizeHostProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNull(appComponentsInjector.ssdsRasterizeHost(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
