/*
 * Builds and wires the component that hands a G8AlertsDetailsLoader its request observable. The
 * Builder collects a G8AlertDetailsModule and an AppComponentsInjector, and build() refuses to
 * continue until both are set. The constructor runs initialize(), which chains providers: three
 * small providers read the details service, API key and language from the AppComponentsInjector,
 * and they feed the module's factory. That factory is wrapped in DoubleCheck, so one component
 * instance creates the observable at most once. Every inject() call reuses that one observable.
 * The app injector is only queried when the observable is first requested, not when the component
 * is built.
 */
package com.valdara.android.radar.data.global8notifications.details;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.data.AbstractLoader_MembersInjector;
import com.valdara.android.radar.net.G8AlertDetailsService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import rx.Observable;

public final class DaggerG8AlertsDetailsInjector implements G8AlertsDetailsInjector {

  /**
   * Each of the next three providers calls the AppComponentsInjector again on every get() and
   * caches nothing itself.
   */
  private Provider<G8AlertDetailsService> getG8AlertDetailsServiceProvider;

  private Provider<String> twcApiKeyProvider;

  private Provider<String> twcLanguageProvider;

  /**
   * This provider memoizes its result, so every loader injected by this component receives the
   * same Observable instance.
   */
  private Provider<Observable<List<G8AlertsDetails>>>
      provideAlertDetailsRequestObservableProvider;

  /**
   * Private so instances come only from Builder.build(), which has already rejected missing
   * arguments.
   */
  private DaggerG8AlertsDetailsInjector(G8AlertDetailsModule g8AlertDetailsModuleParam,
      AppComponentsInjector appComponentsInjectorParam) {

    initialize(g8AlertDetailsModuleParam, appComponentsInjectorParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final G8AlertDetailsModule g8AlertDetailsModuleParam,
      final AppComponentsInjector appComponentsInjectorParam) {
    this.getG8AlertDetailsServiceProvider =
        new G8AlertDetailsServiceProvider(appComponentsInjectorParam);
    this.twcApiKeyProvider = new TwcApiKeyProvider(appComponentsInjectorParam);
    this.twcLanguageProvider = new TwcLanguageProvider(appComponentsInjectorParam);
    // DoubleCheck makes the factory run once on the first get(); the service, key and language are
    // read from the app injector at that moment, and a null from any of them throws
    // NullPointerException there.
    this.provideAlertDetailsRequestObservableProvider =
        DoubleCheck.provider(G8AlertDetailsModule_ProvideAlertDetailsRequestObservableFactory.create(
            g8AlertDetailsModuleParam,
            getG8AlertDetailsServiceProvider,
            twcApiKeyProvider,
            twcLanguageProvider));
  }

  @Override
  public void inject(G8AlertsDetailsLoader loader) {
    injectG8AlertsDetailsLoader(loader);
  }

  /**
   * Pulls the shared observable and stores it on the loader; the returned instance is the same one
   * passed in, and inject() ignores it.
   */
  private G8AlertsDetailsLoader injectG8AlertsDetailsLoader(G8AlertsDetailsLoader instance) {
    AbstractLoader_MembersInjector.injectObservable(
        instance, provideAlertDetailsRequestObservableProvider.get());
    return instance;
  }

  public static final class Builder {
    private G8AlertDetailsModule g8AlertDetailsModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {}

    public Builder g8AlertDetailsModule(G8AlertDetailsModule g8AlertDetailsModule) {
      // A null argument throws NullPointerException immediately, so a stored field is either unset
      // or non-null.
      this.g8AlertDetailsModule = Preconditions.checkNotNull(g8AlertDetailsModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    /**
     * Each missing dependency is reported separately as IllegalStateException naming its class;
     * only when both are set is the component created.
     */
    public G8AlertsDetailsInjector build() {
      if (g8AlertDetailsModule == null) {
        throw new IllegalStateException(
            G8AlertDetailsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponentsInjector == null) {
        throw new IllegalStateException(
            AppComponentsInjector.class.getCanonicalName() + " must be set");
      }
      return new DaggerG8AlertsDetailsInjector(g8AlertDetailsModule, appComponentsInjector);
    }
  }

  private static class TwcLanguageProvider implements Provider<String> {
    private final AppComponentsInjector appComponentsInjector;

    TwcLanguageProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public String get() {
      // Fails fast with NullPointerException if the app injector returns null, instead of passing
      // null into the request.
      return Preconditions.checkNotNull(appComponentsInjector.twcLanguage(),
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

  /**
   * Same pattern as the two string providers, but it supplies the service whose loadAlertsDetails
   * call makes each per-id request.
   */
  private static class G8AlertDetailsServiceProvider
      implements Provider<G8AlertDetailsService> {
    private final AppComponentsInjector appComponentsInjector;

    G8AlertDetailsServiceProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public G8AlertDetailsService get() {
      return Preconditions.checkNotNull(appComponentsInjector.getG8AlertDetailsService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
