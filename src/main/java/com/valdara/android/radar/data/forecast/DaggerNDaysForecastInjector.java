/*
 * Builds the per-request component that gives an NDaysForecastLoader its forecast Observable. The
 * Builder collects an NDaysForecastModule and an AppComponentsInjector. The private constructor
 * then wires a provider graph once, in initialize: four small adapters each pull one dependency
 * from the AppComponentsInjector and feed the module's factory, which is wrapped in DoubleCheck.
 * Every inject call on one component instance hands the loader the same memoized Observable, so a
 * fresh Observable needs a new component.
 */
package com.valdara.android.radar.data.forecast;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.AbstractLoader_MembersInjector;
import com.valdara.android.radar.net.NDaysForecastService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class DaggerNDaysForecastInjector implements NDaysForecastInjector {
  /**
   * The four dependency providers below are stateless pass-throughs to the AppComponentsInjector;
   * only provideNDaysForecastObservableProvider caches its result.
   */
  private Provider<NDaysForecastService> getNDaysForecastServiceProvider;
  private Provider<String> twcApiKeyProvider;
  private Provider<String> twcLanguageProvider;
  private Provider<UnitsSettings> unitSettingsProvider;
  private Provider<Observable<NDaysForecast>> provideNDaysForecastObservableProvider;
  
  private DaggerNDaysForecastInjector(NDaysForecastModule nDaysForecastModule, AppComponentsInjector appComponentsInjector) {
     initialize(nDaysForecastModule, appComponentsInjector);
  }

  /**
   * This is the only way to create the component, because the constructor is private.
   */
  public static Builder builder() {
        return new Builder();
      }


    public static final class Builder {
    private NDaysForecastModule nDaysForecastModule;
    private AppComponentsInjector appComponentsInjector;
        
  	  private Builder() {
  	  }

  	  
    /**
     * Both setters must have been called; a missing module or parent component makes
     * checkBuilderRequirement throw instead of building a half-wired graph.
     */
    public NDaysForecastInjector build() {
      Preconditions.checkBuilderRequirement(nDaysForecastModule, NDaysForecastModule.class);
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerNDaysForecastInjector(nDaysForecastModule, appComponentsInjector);
    }


    /**
     * Rejects null at once with a NullPointerException, so build only has to check that a value
     * was set.
     */
    public Builder nDaysForecastModule(NDaysForecastModule nDaysForecastModule) {
      this.nDaysForecastModule = Preconditions.checkNotNull(nDaysForecastModule);
      return this;
    }

  public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
    this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
    return this;
  }
}
  
  /**
   * Order matters here. The four dependency providers are assigned before the factory is created,
   * because the factory stores these references and creating it first would capture null fields.
   * DoubleCheck makes the first get run the factory, and every later get returns that same
   * Observable.
   */
  private void initialize(final NDaysForecastModule nDaysForecastModule, final AppComponentsInjector appComponentsInjector) {
    this.getNDaysForecastServiceProvider = new NDaysForecastServiceProvider(appComponentsInjector);
    this.twcApiKeyProvider = new TwcApiKeyProvider(appComponentsInjector);
    this.twcLanguageProvider = new TwcLanguageProvider(appComponentsInjector);
    this.unitSettingsProvider = new UnitSettingsProvider(appComponentsInjector);
    // The API key and language providers are both Provider<String>, so only their argument
    // position tells the factory which is which; swapping them would still compile and send each
    // value to the other parameter.
    this.provideNDaysForecastObservableProvider = DoubleCheck.provider(NDaysForecastModule_ProvideNDaysForecastObservableFactory.create(nDaysForecastModule,getNDaysForecastServiceProvider, twcApiKeyProvider, twcLanguageProvider, unitSettingsProvider));
    }


  @Override
  public void inject(NDaysForecastLoader loader) {
   injectNDaysForecastLoader(loader);
  }


  /**
   * Reads from the cached provider, so different loaders injected by this component share one
   * Observable.
   */
  private NDaysForecastLoader injectNDaysForecastLoader(NDaysForecastLoader instance) {
    AbstractLoader_MembersInjector.injectObservable(instance,provideNDaysForecastObservableProvider.get());
    return instance;
  }
  
  
  private static class TwcApiKeyProvider implements Provider<String> {
        private final AppComponentsInjector appComponentsInjector;
      
      TwcApiKeyProvider(AppComponentsInjector appComponentsInjector) {
            this.appComponentsInjector = appComponentsInjector;
          }
          
          @Override
          public String get() {
               // Asks the parent component on every get, with no caching; a null key fails here
               // with a NullPointerException rather than later inside the request.
               String provided = appComponentsInjector.twcApiKey();
               return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            }


          }

  private static class NDaysForecastServiceProvider implements Provider<NDaysForecastService> {
        private final AppComponentsInjector appComponentsInjector;
      
      NDaysForecastServiceProvider(AppComponentsInjector appComponentsInjector) {
            this.appComponentsInjector = appComponentsInjector;
          }
          
          @Override
          public NDaysForecastService get() {
               // Same pattern as the key provider: each get asks the parent component again and
               // rejects null.
               NDaysForecastService provided = appComponentsInjector.getNDaysForecastService();
               return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            }


          }


  private static class TwcLanguageProvider implements Provider<String> {
        private final AppComponentsInjector appComponentsInjector;
      
      TwcLanguageProvider(AppComponentsInjector appComponentsInjector) {
            this.appComponentsInjector = appComponentsInjector;
          }
          
          @Override
          public String get() {
               String provided = appComponentsInjector.twcLanguage();
               return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            }


          }

  private static class UnitSettingsProvider implements Provider<UnitsSettings> {
        private final AppComponentsInjector appComponentsInjector;
      
      UnitSettingsProvider(AppComponentsInjector appComponentsInjector) {
            this.appComponentsInjector = appComponentsInjector;
          }
          
          @Override
          public UnitsSettings get() {
               UnitsSettings provided = appComponentsInjector.unitSettings();
               return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            }


          }
}
