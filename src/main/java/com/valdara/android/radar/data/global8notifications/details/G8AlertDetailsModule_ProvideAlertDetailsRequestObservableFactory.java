/*
 * Adapts the module's provider method to Dagger's Factory interface. The four constructor
 * arguments are kept. On each get(), every provider is resolved once and the values are passed to
 * the module. The static method enforces that the module's result is non-null.
 */
package com.valdara.android.radar.data.global8notifications.details;

import com.valdara.android.radar.net.G8AlertDetailsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import rx.Observable;

public final class G8AlertDetailsModule_ProvideAlertDetailsRequestObservableFactory
    implements Factory<Observable<List<G8AlertsDetails>>> {
  private final G8AlertDetailsModule module;

  /**
   * Resolved on every get(); any caching comes from the wrapper the component puts around this
   * factory, not from here.
   */
  private final Provider<G8AlertDetailsService> g8AlertDetailsServiceProvider;

  /**
   * Supplies the twcApiKey argument, and langProvider supplies language, matching the module
   * method's parameter order.
   */
  private final Provider<String> apiKeyProvider;

  private final Provider<String> langProvider;

  public G8AlertDetailsModule_ProvideAlertDetailsRequestObservableFactory(
      G8AlertDetailsModule module,
      Provider<G8AlertDetailsService> g8AlertDetailsServiceProvider,
      Provider<String> apiKeyProvider,
      Provider<String> langProvider) {
    this.module = module;
    this.g8AlertDetailsServiceProvider = g8AlertDetailsServiceProvider;
    this.apiKeyProvider = apiKeyProvider;
    this.langProvider = langProvider;
  }

  /**
   * Creates a new observable each time it is called, because nothing here stores the result.
   */
  @Override
  public Observable<List<G8AlertsDetails>> get() {
    return provideAlertDetailsRequestObservable(
        module, g8AlertDetailsServiceProvider.get(), apiKeyProvider.get(), langProvider.get());
  }

  /**
   * Static factory used by the component's initialize(); it is equivalent to the public
   * constructor.
   */
  public static G8AlertDetailsModule_ProvideAlertDetailsRequestObservableFactory create(
      G8AlertDetailsModule module,
      Provider<G8AlertDetailsService> g8AlertDetailsServiceProvider,
      Provider<String> apiKeyProvider,
      Provider<String> langProvider) {
    return new G8AlertDetailsModule_ProvideAlertDetailsRequestObservableFactory(
        module, g8AlertDetailsServiceProvider, apiKeyProvider, langProvider);
  }

  /**
   * Calls the module and throws NullPointerException with the given message if the module returns
   * null; otherwise the value passes through unchanged.
   */
  public static Observable<List<G8AlertsDetails>> provideAlertDetailsRequestObservable(
      G8AlertDetailsModule instance,
      G8AlertDetailsService g8AlertDetailsService,
      String twcApiKey,
      String language) {
    return Preconditions.checkNotNull(
        instance.provideAlertDetailsRequestObservable(g8AlertDetailsService, twcApiKey, language),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
