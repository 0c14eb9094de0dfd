/*
 * Builds the per-request object graph that gives a TurboListLoader its Observable of Turbo lists.
 * The Builder requires both a TurboListModule and an AppComponentsInjector before it will build.
 * initialize then wires five small providers, each forwarding to one AppComponentsInjector
 * accessor, into the module's factory. That factory is wrapped in DoubleCheck, so the request
 * Observable is created once per injector instance and reused. inject hands that Observable to the
 * loader through AbstractLoader_MembersInjector.
 */
package com.valdara.android.radar.data.turbolist;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.AbstractLoader_MembersInjector;
import com.valdara.android.radar.data.turbo.Turbo;
import com.valdara.android.radar.net.TurboListService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import rx.Observable;

public final class DaggerTurboListInjector implements TurboListInjector {
  /**
   * These providers keep no value of their own: every get() calls the matching
   * AppComponentsInjector accessor again.
   */
  private Provider<TurboListService> getTurboListServiceProvider;

  private Provider<String> twcApiKeyProvider;

  private Provider<String> twcLanguageProvider;

  private Provider<String> requestTypeProvider;

  private Provider<UnitsSettings> unitSettingsProvider;

  /**
   * Memoized by DoubleCheck, so every loader injected by one instance receives the same
   * Observable, and the key, language, request type and units are read only on the first get().
   */
  private Provider<Observable<List<Turbo>>> provideTurboListRequestObservableProvider;

  private DaggerTurboListInjector(TurboListModule turboListModuleParam,
      AppComponentsInjector appComponentsInjectorParam) {
    initialize(turboListModuleParam, appComponentsInjectorParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(TurboListModule turboListModuleParam,
      AppComponentsInjector appComponentsInjectorParam) {
    this.getTurboListServiceProvider = new TurboListServiceProvider(appComponentsInjectorParam);
    this.twcApiKeyProvider = new TwcApiKeyProvider(appComponentsInjectorParam);
    this.twcLanguageProvider = new TwcLanguageProvider(appComponentsInjectorParam);
    this.requestTypeProvider = new RequestTypeProvider(appComponentsInjectorParam);
    this.unitSettingsProvider = new UnitSettingsProvider(appComponentsInjectorParam);
    // The five providers must be assigned before this line, because create stores the references
    // it is given; a field still null here would leave the factory holding a null provider.
    this.provideTurboListRequestObservableProvider =
        DoubleCheck.provider(TurboListModule_ProvideTurboListRequestObservableFactory.create(
            turboListModuleParam,
            getTurboListServiceProvider,
            twcApiKeyProvider,
            twcLanguageProvider,
            requestTypeProvider,
            unitSettingsProvider));
  }

  @Override
  public void inject(TurboListLoader turboListLoader) {
    injectTurboListLoader(turboListLoader);
  }

  /**
   * The first call to get() here builds the request Observable, so a null location list or a
   * failing accessor surfaces during injection rather than at build time.
   */
  private TurboListLoader injectTurboListLoader(TurboListLoader instance) {
    AbstractLoader_MembersInjector.injectObservable(
        instance, provideTurboListRequestObservableProvider.get());
    return instance;
  }

  public static final class Builder {
    private TurboListModule turboListModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {
    }

    public Builder turboListModule(TurboListModule turboListModule) {
      // Rejects null immediately, so a bad argument is reported at the setter instead of inside
      // build.
      this.turboListModule = Preconditions.checkNotNull(turboListModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    public TurboListInjector build() {
      // Throws IllegalStateException if either setter was never called.
      Preconditions.checkBuilderRequirement(turboListModule, TurboListModule.class);
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerTurboListInjector(turboListModule, appComponentsInjector);
    }
  }

  /**
   * Turns the component accessor into a Provider; a null from the accessor becomes a
   * NullPointerException carrying the message below.
   */
  private static class TurboListServiceProvider implements Provider<TurboListService> {
    private final AppComponentsInjector appComponentsInjector;

    TurboListServiceProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public TurboListService get() {
      return Preconditions.checkNotNull(appComponentsInjector.getTurboListService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same forwarding and null check as TurboListServiceProvider, for the twcApiKey string.
   */
  private static class TwcApiKeyProvider implements Provider<String> {
    private final AppComponentsInjector appComponentsInjector;

    TwcApiKeyProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNull(appComponentsInjector.twcApiKey(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern, reading twcLanguage.
   */
  private static class TwcLanguageProvider implements Provider<String> {
    private final AppComponentsInjector appComponentsInjector;

    TwcLanguageProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNull(appComponentsInjector.twcLanguage(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern, reading requestType.
   */
  private static class RequestTypeProvider implements Provider<String> {
    private final AppComponentsInjector appComponentsInjector;

    RequestTypeProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNull(appComponentsInjector.requestType(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern, reading unitSettings.
   */
  private static class UnitSettingsProvider implements Provider<UnitsSettings> {
    private final AppComponentsInjector appComponentsInjector;

    UnitSettingsProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public UnitsSettings get() {
      return Preconditions.checkNotNull(appComponentsInjector.unitSettings(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
