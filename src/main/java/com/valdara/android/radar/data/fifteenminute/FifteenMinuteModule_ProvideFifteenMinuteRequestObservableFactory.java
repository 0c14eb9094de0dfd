/*
 * Adapts FifteenMinuteModule's provider method to a Dagger Factory. It holds the module and four
 * Providers, and on each get it pulls the service, API key, language and units, then asks the
 * module for the Observable. Nothing is cached here; DaggerFifteenMinuteInjector wraps the factory
 * in DoubleCheck for that.
 */
package com.valdara.android.radar.data.fifteenminute;

import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.net.FifteenMinuteService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class FifteenMinuteModule_ProvideFifteenMinuteRequestObservableFactory
    implements Factory<Observable<FifteenMinute>> {
  private final FifteenMinuteModule module;
  private final Provider<FifteenMinuteService> fifteenMinuteServiceProvider;
  private final Provider<String> apiKeyProvider;
  private final Provider<String> langProvider;
  private final Provider<UnitsSettings> unitsProvider;

  public FifteenMinuteModule_ProvideFifteenMinuteRequestObservableFactory(
      FifteenMinuteModule module,
      Provider<FifteenMinuteService> fifteenMinuteServiceProvider,
      Provider<String> apiKeyProvider,
      Provider<String> langProvider,
      Provider<UnitsSettings> unitsProvider) {
    this.module = module;
    this.fifteenMinuteServiceProvider = fifteenMinuteServiceProvider;
    this.apiKeyProvider = apiKeyProvider;
    this.langProvider = langProvider;
    this.unitsProvider = unitsProvider;
  }

  @Override
  public Observable<FifteenMinute> get() {
    // Java evaluates the arguments left to right, so the providers run in the order service, key,
    // language, units; if any of them throws, the module method is never called.
    return provideFifteenMinuteRequestObservable(
        module,
        fifteenMinuteServiceProvider.get(),
        apiKeyProvider.get(),
        langProvider.get(),
        unitsProvider.get());
  }

  public static FifteenMinuteModule_ProvideFifteenMinuteRequestObservableFactory create(
      FifteenMinuteModule module,
      Provider<FifteenMinuteService> fifteenMinuteServiceProvider,
      Provider<String> apiKeyProvider,
      Provider<String> langProvider,
      Provider<UnitsSettings> unitsProvider) {
    return new FifteenMinuteModule_ProvideFifteenMinuteRequestObservableFactory(
        module, fifteenMinuteServiceProvider, apiKeyProvider, langProvider, unitsProvider);
  }

  /**
   * The static form lets a caller that already has concrete values skip the Providers.
   */
  public static Observable<FifteenMinute> provideFifteenMinuteRequestObservable(
      FifteenMinuteModule instance,
      FifteenMinuteService service,
      String apiKey,
      String language,
      UnitsSettings unitsSettings) {
    // A null from the module method becomes a NullPointerException with this message, so callers
    // never receive a null Observable.
    return Preconditions.checkNotNull(
        instance.provideFifteenMinuteRequestObservable(
            service, apiKey, language, unitsSettings),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
