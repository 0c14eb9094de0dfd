/*
 * Builds the dependency graph that gives a FifteenMinuteLoader its forecast request Observable,
 * using a FifteenMinuteModule and an AppComponentsInjector. Builder collects and checks both
 * inputs. The constructor wires four Providers, each reading one value from the
 * AppComponentsInjector, into a factory that asks the module for the Observable. DoubleCheck
 * caches that Observable, so every loader injected through one instance of this component receives
 * the same Observable, built on the first inject call.
 */
package com.valdara.android.radar.data.fifteenminute;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.AbstractLoader_MembersInjector;
import com.valdara.android.radar.net.FifteenMinuteService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class DaggerFifteenMinuteInjector implements FifteenMinuteInjector {
  private Provider<FifteenMinuteService> getFifteenMinuteServiceProvider;
  private Provider<String> twcApiKeyProvider;
  private Provider<String> twcLanguageProvider;
  private Provider<UnitsSettings> unitSettingsProvider;
  private Provider<Observable<FifteenMinute>>
      provideFifteenMinuteRequestObservableProvider;

  private DaggerFifteenMinuteInjector(
      FifteenMinuteModule fifteenMinuteModuleParam,
      AppComponentsInjector appComponentsInjectorParam) {
    initialize(fifteenMinuteModuleParam, appComponentsInjectorParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(
      final FifteenMinuteModule fifteenMinuteModuleParam,
      final AppComponentsInjector appComponentsInjectorParam) {
    // These providers fetch nothing yet: each get() calls through to the AppComponentsInjector, so
    // the values are read only when the Observable is first built.
    this.getFifteenMinuteServiceProvider =
        new FifteenMinuteServiceProvider(appComponentsInjectorParam);
    this.twcApiKeyProvider = new TwcApiKeyProvider(appComponentsInjectorParam);
    this.twcLanguageProvider = new TwcLanguageProvider(appComponentsInjectorParam);
    this.unitSettingsProvider = new UnitSettingsProvider(appComponentsInjectorParam);
    // DoubleCheck memoizes the factory, so the first get() calls the service, key, language and
    // units providers and the module once, and later calls return that same Observable. This
    // assignment must stay after the four above, because create captures the provider references
    // as they are at this moment; moving it earlier would hand the factory nulls.
    this.provideFifteenMinuteRequestObservableProvider =
        DoubleCheck.provider(
            FifteenMinuteModule_ProvideFifteenMinuteRequestObservableFactory.create(
                fifteenMinuteModuleParam,
                getFifteenMinuteServiceProvider,
                twcApiKeyProvider,
                twcLanguageProvider,
                unitSettingsProvider));
  }

  @Override
  public void inject(FifteenMinuteLoader loader) {
    injectFifteenMinuteLoader(loader);
  }

  private FifteenMinuteLoader injectFifteenMinuteLoader(FifteenMinuteLoader instance) {
    // For the first loader, this get() triggers the one-time build. The AppComponentsInjector
    // values current at that moment, such as the units setting, are fixed into the Observable for
    // the life of this component.
    AbstractLoader_MembersInjector.injectObservable(
        instance, provideFifteenMinuteRequestObservableProvider.get());
    return instance;
  }

  public static final class Builder {
    private FifteenMinuteModule fifteenMinuteModule;
    private AppComponentsInjector appComponentsInjector;

    private Builder() {}

    public Builder fifteenMinuteModule(FifteenMinuteModule fifteenMinuteModule) {
      // checkNotNull throws NullPointerException on a null argument here instead of leaving the
      // failure to build.
      this.fifteenMinuteModule = Preconditions.checkNotNull(fifteenMinuteModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    public FifteenMinuteInjector build() {
      // Both setters are mandatory: build throws IllegalStateException naming the missing class if
      // either was never called.
      Preconditions.checkBuilderRequirement(fifteenMinuteModule, FifteenMinuteModule.class);
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerFifteenMinuteInjector(fifteenMinuteModule, appComponentsInjector);
    }
  }

  /**
   * Adapts the component method getFifteenMinuteService into a Provider; the three classes below
   * follow the same pattern for the API key, language and units settings.
   */
  private static class FifteenMinuteServiceProvider implements Provider<FifteenMinuteService> {
    private final AppComponentsInjector appComponentsInjector;

    FifteenMinuteServiceProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public FifteenMinuteService get() {
      // A null from the AppComponentsInjector fails here with a NullPointerException carrying this
      // message, before it can reach the request factory.
      return Preconditions.checkNotNull(
          appComponentsInjector.getFifteenMinuteService(),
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
      return Preconditions.checkNotNull(
          appComponentsInjector.twcApiKey(),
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
      return Preconditions.checkNotNull(
          appComponentsInjector.twcLanguage(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UnitSettingsProvider implements Provider<UnitsSettings> {
    private final AppComponentsInjector appComponentsInjector;

    UnitSettingsProvider(AppComponentsInjector appComponentsInjector) {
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
