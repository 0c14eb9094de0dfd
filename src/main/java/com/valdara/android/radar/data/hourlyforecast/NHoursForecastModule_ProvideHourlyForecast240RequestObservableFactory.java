/*
 * Builds the forecast Observable on demand. get() pulls the service, API key, language and units
 * from its four providers, in that order, and passes them with the module to the static method.
 * That method calls the module and rejects a null result. DaggerNHoursForecastInjector wraps an
 * instance of this factory in DoubleCheck, so there it runs once per component.
 */
package com.valdara.android.radar.data.hourlyforecast;

import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.net.NHoursForecastService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class NHoursForecastModule_ProvideHourlyForecast240RequestObservableFactory
    implements Factory<Observable<NHoursForecast>> {
  private final NHoursForecastModule module;

  private final Provider<NHoursForecastService> nHoursForecastServiceProvider;

  private final Provider<String> apiKeyProvider;

  private final Provider<String> langProvider;

  private final Provider<UnitsSettings> unitsProvider;

  public NHoursForecastModule_ProvideHourlyForecast240RequestObservableFactory(
      NHoursForecastModule module,
      Provider<NHoursForecastService> nHoursForecastServiceProvider,
      Provider<String> apiKeyProvider,
      Provider<String> langProvider,
      Provider<UnitsSettings> unitsProvider) {
    this.module = module;
    this.nHoursForecastServiceProvider = nHoursForecastServiceProvider;
    this.apiKeyProvider = apiKeyProvider;
    this.langProvider = langProvider;
    this.unitsProvider = unitsProvider;
  }

  @Override
  public Observable<NHoursForecast> get() {
    // No caching here: each get() reads every provider again and asks the module again.
    return provideHourlyForecast240RequestObservable(
        module,
        nHoursForecastServiceProvider.get(),
        apiKeyProvider.get(),
        langProvider.get(),
        unitsProvider.get());
  }

  /**
   * Only stores the providers; nothing is read from them until get().
   */
  public static NHoursForecastModule_ProvideHourlyForecast240RequestObservableFactory
      create(
          NHoursForecastModule module,
          Provider<NHoursForecastService> nHoursForecastServiceProvider,
          Provider<String> apiKeyProvider,
          Provider<String> langProvider,
          Provider<UnitsSettings> unitsProvider) {
    return new NHoursForecastModule_ProvideHourlyForecast240RequestObservableFactory(
        module, nHoursForecastServiceProvider, apiKeyProvider, langProvider, unitsProvider);
  }

  /**
   * Usable without a factory instance. A null from the module's provide method throws
   * NullPointerException with this message.
   */
  public static Observable<NHoursForecast> provideHourlyForecast240RequestObservable(
      NHoursForecastModule module,
      NHoursForecastService nHoursForecastService,
      String apiKey,
      String lang,
      UnitsSettings units) {
    return Preconditions.checkNotNull(
        module.provideHourlyForecast240RequestObservable(nHoursForecastService, apiKey, lang, units),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
