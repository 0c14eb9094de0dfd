/*
 * Adapts the module's provider method to Dagger's Factory interface. The factory keeps the module
 * and four dependency providers, and each get pulls a fresh value from every provider and asks the
 * module for a new Observable. It caches nothing itself; the component wraps it in DoubleCheck for
 * that. The static provideNDaysForecastObservable lets the call be made without a factory
 * instance.
 */
package com.valdara.android.radar.data.forecast;

import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.net.NDaysForecastService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class NDaysForecastModule_ProvideNDaysForecastObservableFactory
    implements Factory<Observable<NDaysForecast>> {  
  private final NDaysForecastModule module;
  private final Provider<NDaysForecastService> nDaysForecastServiceProvider;
  /**
   * The key and language providers share the type Provider<String>, so the constructor and create
   * tell them apart only by position: key third, language fourth.
   */
  private final Provider<String> apiKeyProvider;  
  private final Provider<String> langProvider;
  private final Provider<UnitsSettings> unitsProvider;

  public NDaysForecastModule_ProvideNDaysForecastObservableFactory(NDaysForecastModule module
  , Provider<NDaysForecastService> nDaysForecastServiceProvider
  , Provider<String> apiKeyProvider  
  , Provider<String> langProvider
  , Provider<UnitsSettings> unitsProvider ){
    this.module = module;  
    this.nDaysForecastServiceProvider = nDaysForecastServiceProvider;
    this.apiKeyProvider = apiKeyProvider;
    this.langProvider = langProvider;
    this.unitsProvider = unitsProvider;
  }

  @Override
  public Observable<NDaysForecast> get() {  
    return provideNDaysForecastObservable(module, nDaysForecastServiceProvider.get(), apiKeyProvider.get(), langProvider.get(), unitsProvider.get());
  }

  public static NDaysForecastModule_ProvideNDaysForecastObservableFactory create(NDaysForecastModule module, Provider<NDaysForecastService> nDaysForecastServiceProvider, Provider<String> apiKeyProvider, Provider<String> langProvider, Provider<UnitsSettings> unitsProvider) {  
    return new NDaysForecastModule_ProvideNDaysForecastObservableFactory(module, nDaysForecastServiceProvider, apiKeyProvider, langProvider, unitsProvider);
  }

  public static Observable<NDaysForecast> provideNDaysForecastObservable(NDaysForecastModule instance, NDaysForecastService nDaysForecastService, String twcApiKey, String twcApiLanguage, UnitsSettings unitsSettings) {  
    // A null from the module fails here with a NullPointerException rather than reaching the
    // loader.
    return Preconditions.checkNotNull(instance.provideNDaysForecastObservable(nDaysForecastService, twcApiKey, twcApiLanguage, unitsSettings), "Cannot return null from a non-@Nullable @Provides method");
  }

}
