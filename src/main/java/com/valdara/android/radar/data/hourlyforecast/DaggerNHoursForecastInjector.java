/*
 * Wires the dependencies for one hourly forecast request. A Builder collects an
 * NHoursForecastModule and an AppComponentsInjector, the constructor calls initialize, and
 * initialize chains four adapters into a factory that builds the forecast Observable; the adapters
 * read the service, API key, language and units settings from the AppComponentsInjector. That
 * factory is wrapped in DoubleCheck, so the first inject call creates the Observable and every
 * later inject on the same instance reuses it. inject is the public entry point and passes that
 * Observable to a loader.
 */
package com.valdara.android.radar.data.hourlyforecast;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.AbstractLoader_MembersInjector;
import com.valdara.android.radar.net.NHoursForecastService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class DaggerNHoursForecastInjector implements NHoursForecastInjector {
  /**
   * Each of these four adapters asks the AppComponentsInjector again on every get(), but they are
   * only read when the memoized observable is first built.
   */
  private Provider<NHoursForecastService> getNHoursForecastServiceProvider;

  private Provider<String> twcApiKeyProvider;

  private Provider<String> twcLanguageProvider;

  private Provider<UnitsSettings> unitSettingsProvider;

  /**
   * Memoized by DoubleCheck: the service, key, language and units are read once, at the first
   * get(). A later change to the units settings therefore does not reach an Observable this
   * instance has already built.
   */
  private Provider<Observable<NHoursForecast>> provideHourlyForecast240RequestObservableProvider;

  private DaggerNHoursForecastInjector(
      NHoursForecastModule nHoursForecastModuleParam,
      AppComponentsInjector appComponentsInjectorParam) {

    initialize(nHoursForecastModuleParam, appComponentsInjectorParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(
      final NHoursForecastModule nHoursForecastModuleParam,
      final AppComponentsInjector appComponentsInjectorParam) {
    this.getNHoursForecastServiceProvider =
        new NHoursForecastServiceProvider(appComponentsInjectorParam);
    this.twcApiKeyProvider = new TwcApiKeyProvider(appComponentsInjectorParam);
    this.twcLanguageProvider = new TwcLanguageProvider(appComponentsInjectorParam);
    this.unitSettingsProvider = new UnitsSettingsProvider(appComponentsInjectorParam);
    // The provider arguments must follow the factory's parameter order: service, API key,
    // language, units.
    this.provideHourlyForecast240RequestObservableProvider =
        DoubleCheck.provider(
            NHoursForecastModule_ProvideHourlyForecast240RequestObservableFactory.create(
                nHoursForecastModuleParam,
                getNHoursForecastServiceProvider,
                twcApiKeyProvider,
                twcLanguageProvider,
                unitSettingsProvider));
  }

  @Override
  public void inject(NHoursForecastLoader loader) {
    injectNHoursForecastLoader(loader);
  }

  private NHoursForecastLoader injectNHoursForecastLoader(NHoursForecastLoader instance) {
    // Each call goes through the memoized provider, so two loaders injected by one instance
    // receive the same Observable.
    AbstractLoader_MembersInjector.injectObservable(
        instance, provideHourlyForecast240RequestObservableProvider.get());
    return instance;
  }

  public static final class Builder {
    private NHoursForecastModule nHoursForecastModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {}

    /**
     * Throws IllegalStateException if either setter was never called, so both the module and the
     * app component are mandatory.
     */
    public NHoursForecastInjector build() {
      Preconditions.checkBuilderRequirement(nHoursForecastModule, NHoursForecastModule.class);
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerNHoursForecastInjector(
          nHoursForecastModule, appComponentsInjector);
    }

    public Builder nHoursForecastModule(NHoursForecastModule nHoursForecastModule) {
      // A null argument fails here at once with NullPointerException, before build is reached.
      this.nHoursForecastModule = Preconditions.checkNotNull(nHoursForecastModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }
  }

  private static class NHoursForecastServiceProvider implements Provider<NHoursForecastService> {
    private final AppComponentsInjector appComponentsInjector;

    NHoursForecastServiceProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public NHoursForecastService get() {
      // A null from the app component fails here with NullPointerException carrying this message,
      // instead of flowing into the forecast request; the other three adapters apply the same
      // rule.
      return Preconditions.checkNotNull(
          appComponentsInjector.getNHoursForecastService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the string the module expects under the name TwcApiKey.
   */
  private static class TwcApiKeyProvider implements Provider<String> {
    private final AppComponentsInjector appComponentsInjector;

    TwcApiKeyProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNull(
          appComponentsInjector.twcApiKey(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the string the module expects under the name TwcApiLanguage.
   */
  private static class TwcLanguageProvider implements Provider<String> {
    private final AppComponentsInjector appComponentsInjector;

    TwcLanguageProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNull(
          appComponentsInjector.twcLanguage(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UnitsSettingsProvider implements Provider<UnitsSettings> {
    private final AppComponentsInjector appComponentsInjector;

    UnitsSettingsProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public UnitsSettings get() {
      return Preconditions.checkNotNull(
          appComponentsInjector.unitSettings(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
