/*
 * Wires a TurboLoader to one shared request Observable. Builder demands a TurboModule and an
 * AppComponentsInjector, and build hands both to the constructor. initialize then turns each value
 * the component exposes (service, key, language, request type, unit settings) into a Provider that
 * fails on null. Those providers feed the TurboModule factory, which is wrapped in Dagger's
 * DoubleCheck so the Observable is built on first use and then reused. Each inject call fetches
 * that Observable and sets it on the loader through AbstractLoader_MembersInjector.
 */
package com.valdara.android.radar.data.turbo;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.AbstractLoader_MembersInjector;
import com.valdara.android.radar.net.TurboService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class DaggerTurboInjector implements TurboInjector {
  private Provider<String> requestTypeProvider;

  private Provider<UnitsSettings> unitSettingsProvider;

  private Provider<String> twcApiKeyProvider;

  private Provider<String> twcLanguageProvider;

  private Provider<TurboService> getTurboServiceProvider;

  private Provider<Observable<Turbo>> provideTurboRequestObservableProvider;

  /**
   * Private so that instances come only from Builder.build, which has already checked that both
   * arguments are set.
   */
  private DaggerTurboInjector(TurboModule turboModuleParam,
      AppComponentsInjector appComponentsInjectorParam) {

    initialize(turboModuleParam, appComponentsInjectorParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final TurboModule turboModuleParam,
      final AppComponentsInjector appComponentsInjectorParam) {
    // Each provider only holds the component and asks it again on every get, so nothing is read
    // from the component here; reading waits until something calls get.
    this.getTurboServiceProvider = new GetTurboServiceProvider(appComponentsInjectorParam);
    this.twcApiKeyProvider = new TwcApiKeyProvider(appComponentsInjectorParam);
    this.twcLanguageProvider = new TwcLanguageProvider(appComponentsInjectorParam);
    this.requestTypeProvider = new RequestTypeProvider(appComponentsInjectorParam);
    this.unitSettingsProvider = new UnitSettingsProvider(appComponentsInjectorParam);
    // The five provider fields must be assigned before this statement, because their current
    // values are passed into the factory here; if they were assigned below it, the factory would
    // receive nulls. DoubleCheck caches the first result, so every loader injected by this
    // instance shares one Observable.
    this.provideTurboRequestObservableProvider =
        DoubleCheck.provider(
            TurboModule_ProvideTurboRequestObservableFactory.create(
                turboModuleParam,
                getTurboServiceProvider,
                twcApiKeyProvider,
                twcLanguageProvider,
                requestTypeProvider,
                unitSettingsProvider));
  }

  @Override
  public void inject(TurboLoader turboLoader) {
    // The loader is filled in place, so the instance that injectTurboLoader returns is not needed.
    injectTurboLoader(turboLoader);
  }

  private TurboLoader injectTurboLoader(TurboLoader instance) {
    // The first inject triggers building the Observable; later calls get the cached one.
    AbstractLoader_MembersInjector.injectObservable(instance, provideTurboRequestObservableProvider.get());
    return instance;
  }

  /**
   * Collects the two required dependencies; each setter rejects null at once, and build checks
   * that neither setter was skipped.
   */
  public static final class Builder {
    private TurboModule turboModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {
    }

    public Builder turboModule(TurboModule turboModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a null value never
      // reaches build.
      this.turboModule = Preconditions.checkNotNull(turboModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    public TurboInjector build() {
      // Reached only when the setter was never called; the message is the canonical class name
      // followed by " must be set".
      if (turboModule == null) {
        throw new IllegalStateException(TurboModule.class.getCanonicalName() + " must be set");
      }
      if (appComponentsInjector == null) {
        throw new IllegalStateException(AppComponentsInjector.class.getCanonicalName() + " must be set");
      }
      return new DaggerTurboInjector(turboModule, appComponentsInjector);
    }
  }

  /**
   * Adapts AppComponentsInjector.requestType to a Provider; like the four classes below, it throws
   * NullPointerException with the given message when the component returns null.
   */
  private static class RequestTypeProvider implements Provider<String> {
    private final AppComponentsInjector appComponentsInjector;

    RequestTypeProvider(AppComponentsInjector appComponentsInjectorParam) {
      this.appComponentsInjector = appComponentsInjectorParam;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNull(appComponentsInjector.requestType(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UnitSettingsProvider implements Provider<UnitsSettings> {
    private final AppComponentsInjector appComponentsInjector;

    UnitSettingsProvider(AppComponentsInjector appComponentsInjectorParam) {
      this.appComponentsInjector = appComponentsInjectorParam;
    }

    @Override
    public UnitsSettings get() {
      return Preconditions.checkNotNull(appComponentsInjector.unitSettings(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TwcApiKeyProvider implements Provider<String> {
    private final AppComponentsInjector appComponentsInjector;

    TwcApiKeyProvider(AppComponentsInjector appComponentsInjectorParam) {
      this.appComponentsInjector = appComponentsInjectorParam;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNull(appComponentsInjector.twcApiKey(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TwcLanguageProvider implements Provider<String> {
    private final AppComponentsInjector appComponentsInjector;

    TwcLanguageProvider(AppComponentsInjector appComponentsInjectorParam) {
      this.appComponentsInjector = appComponentsInjectorParam;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNull(appComponentsInjector.twcLanguage(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Unlike the other adapters, this one supplies the service object itself rather than a
   * configuration value, and it is read anew on each get.
   */
  private static class GetTurboServiceProvider implements Provider<TurboService> {
    private final AppComponentsInjector appComponentsInjector;

    GetTurboServiceProvider(AppComponentsInjector appComponentsInjectorParam) {
      this.appComponentsInjector = appComponentsInjectorParam;
    }

    @Override
    public TurboService get() {
      return Preconditions.checkNotNull(appComponentsInjector.getTurboService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
