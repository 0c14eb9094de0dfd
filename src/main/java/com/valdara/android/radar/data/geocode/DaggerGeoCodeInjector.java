/*
 * Wires a GeoCodeLoader to one geocode request. build() takes a GeoCodeModule carrying coordinates
 * and an AppComponentsInjector that supplies the service, key, language and request type.
 * initialize() chains providers for those into one memoized provider of the Observable<GeoCode>,
 * and inject() hands that Observable to the loader through AbstractLoader_MembersInjector. The
 * memoized provider belongs to this component instance, so every loader injected by the same
 * instance receives the same Observable object, and a new component is needed for new coordinates.
 */
package com.valdara.android.radar.data.geocode;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.data.AbstractLoader_MembersInjector;
import com.valdara.android.radar.net.GeoCodeService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class DaggerGeoCodeInjector implements GeoCodeInjector {
  /**
   * Each of the four plain providers calls back into AppComponentsInjector on every get() and
   * keeps nothing of its own.
   */
  private Provider<GeoCodeService> geoCodeServiceProvider;

  private Provider<String> twcApiKeyProvider;

  private Provider<String> twcLanguageProvider;

  private Provider<String> requestTypeProvider;

  /**
   * Wrapped in DoubleCheck, so the first get() builds the Observable through the module and every
   * later call, from any thread, returns that same instance.
   */
  private Provider<Observable<GeoCode>> provideGeoCodeRequestObservableProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already rejected a missing
   * module or dependency.
   */
  private DaggerGeoCodeInjector(GeoCodeModule geoCodeModuleParam,
      AppComponentsInjector appComponentsInjectorParam) {

    initialize(geoCodeModuleParam, appComponentsInjectorParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final GeoCodeModule geoCodeModuleParam,
      final AppComponentsInjector appComponentsInjectorParam) {

    this.geoCodeServiceProvider =
        new GeoCodeServiceProvider(appComponentsInjectorParam);

    this.twcApiKeyProvider =
        new TwcApiKeyProvider(appComponentsInjectorParam);

    this.twcLanguageProvider =
        new TwcLanguageProvider(appComponentsInjectorParam);

    this.requestTypeProvider =
        new RequestTypeProvider(appComponentsInjectorParam);

    // Assigned last because the factory captures the four provider references when it is created.
    // Created earlier, it would hold nulls and fail on its first get().
    this.provideGeoCodeRequestObservableProvider =
        DoubleCheck.provider(GeoCodeModule_ProvideGeoCodeRequestObservableFactory.create(
            geoCodeModuleParam, geoCodeServiceProvider, twcApiKeyProvider,
                twcLanguageProvider, requestTypeProvider));
  }

  @Override
  public void inject(GeoCodeLoader geoCodeLoader) {

    injectGeoCodeLoader(geoCodeLoader);
  }

  private GeoCodeLoader injectGeoCodeLoader(GeoCodeLoader instance) {

    // The first injection triggers the one-time creation of the Observable; later injections reuse
    // the cached one.
    AbstractLoader_MembersInjector.injectObservable(instance,
        this.provideGeoCodeRequestObservableProvider.get());

    return instance;
  }

  public static final class Builder {
    private GeoCodeModule geoCodeModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {}

    public Builder geoCodeModule(GeoCodeModule geoCodeModuleParam) {
      // checkNotNull throws NullPointerException at once for a null argument, instead of leaving
      // the error for build().
      this.geoCodeModule = Preconditions.checkNotNull(geoCodeModuleParam);

      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjectorParam) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjectorParam);

      return this;
    }

    public GeoCodeInjector build() {

      // Both setters must have been called first; otherwise checkBuilderRequirement throws
      // IllegalStateException naming the missing class.
      Preconditions.checkBuilderRequirement(geoCodeModule, GeoCodeModule.class);
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);

      return new DaggerGeoCodeInjector(geoCodeModule, appComponentsInjector);
    }
  }

  /**
   * The three String providers below follow the same pattern. A null from the component method
   * becomes a NullPointerException with this message when the factory asks for the value, not when
   * the component is built.
   */
  private static class GeoCodeServiceProvider implements Provider<GeoCodeService> {
    private final AppComponentsInjector appComponentsInjector;

    GeoCodeServiceProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public GeoCodeService get() {

      return Preconditions.checkNotNull(appComponentsInjector.geoCodeService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TwcApiKeyProvider implements Provider<String> {
    private final AppComponentsInjector appComponentsInjector;

    TwcApiKeyProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public String get() {

      return Preconditions.checkNotNull(appComponentsInjector.twcApiKey(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TwcLanguageProvider implements Provider<String> {
    private final AppComponentsInjector appComponentsInjector;

    TwcLanguageProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public String get() {

      return Preconditions.checkNotNull(appComponentsInjector.twcLanguage(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RequestTypeProvider implements Provider<String> {
    private final AppComponentsInjector appComponentsInjector;

    RequestTypeProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public String get() {

      return Preconditions.checkNotNull(appComponentsInjector.requestType(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
