/*
 * Adapts GeoCodeModule's @Provides method to a Dagger Factory. It stores the module and four
 * providers, and each get() takes a fresh service, key, language and type from them. It hands
 * these to the static provide method, which calls the module and rejects a null result. Instances
 * come from create(), and DaggerGeoCodeInjector wraps one in DoubleCheck, so inside that component
 * get() completes at most once.
 */
package com.valdara.android.radar.data.geocode;

import com.valdara.android.radar.net.GeoCodeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class GeoCodeModule_ProvideGeoCodeRequestObservableFactory
    implements Factory<Observable<GeoCode>> {
  private final GeoCodeModule module;

  private final Provider<GeoCodeService> geoCodeServiceProvider;

  private final Provider<String> apiKeyProvider;

  private final Provider<String> langProvider;

  private final Provider<String> typeProvider;

  public GeoCodeModule_ProvideGeoCodeRequestObservableFactory(
      GeoCodeModule module,
      Provider<GeoCodeService> geoCodeServiceProvider,
      Provider<String> apiKeyProvider,
      Provider<String> langProvider,
      Provider<String> typeProvider) {
    this.module = module;
    this.geoCodeServiceProvider = geoCodeServiceProvider;
    this.apiKeyProvider = apiKeyProvider;
    this.langProvider = langProvider;
    this.typeProvider = typeProvider;
  }

  @Override
  public Observable<GeoCode> get() {
    // The arguments must stay in the module's order of service, key, language and type. Swapping
    // two String providers would still compile but would send the wrong values.
    return provideGeoCodeRequestObservable(
        module, geoCodeServiceProvider.get(), apiKeyProvider.get(), langProvider.get(), typeProvider.get());
  }

  public static GeoCodeModule_ProvideGeoCodeRequestObservableFactory create(
      GeoCodeModule module,
      Provider<GeoCodeService> geoCodeServiceProvider,
      Provider<String> apiKeyProvider,
      Provider<String> langProvider,
      Provider<String> typeProvider) {
    return new GeoCodeModule_ProvideGeoCodeRequestObservableFactory(
        module, geoCodeServiceProvider, apiKeyProvider, langProvider, typeProvider);
  }

  public static Observable<GeoCode> provideGeoCodeRequestObservable(
      GeoCodeModule instance,
      GeoCodeService geoCodeService,
      String apiKey,
      String lang,
      String type) {
    // A null Observable from the module throws NullPointerException with this message instead of
    // reaching the loader.
    return Preconditions.checkNotNull(instance.provideGeoCodeRequestObservable(
        geoCodeService, apiKey, lang, type),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
