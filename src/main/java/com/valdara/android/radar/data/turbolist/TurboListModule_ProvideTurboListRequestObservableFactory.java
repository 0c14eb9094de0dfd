/*
 * Produces the request Observable by reading every dependency from its provider on each get() and
 * passing them to TurboListModule.provideTurboListRequestObservable. It keeps no result between
 * calls, which is why DaggerTurboListInjector wraps it in DoubleCheck.
 */
package com.valdara.android.radar.data.turbolist;

import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.turbo.Turbo;
import com.valdara.android.radar.net.TurboListService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import rx.Observable;

public final class TurboListModule_ProvideTurboListRequestObservableFactory implements Factory<Observable<List<Turbo>>> {
  private final TurboListModule module;

  private final Provider<TurboListService> turboListServiceProvider;

  private final Provider<String> apiKeyProvider;

  private final Provider<String> langProvider;

  private final Provider<String> typeProvider;

  private final Provider<UnitsSettings> unitsProvider;

  /**
   * Stores the providers without checking them; create does the same.
   */
  public TurboListModule_ProvideTurboListRequestObservableFactory(TurboListModule module,
      Provider<TurboListService> turboListServiceProvider, Provider<String> apiKeyProvider,
      Provider<String> langProvider, Provider<String> typeProvider,
      Provider<UnitsSettings> unitsProvider) {
    this.module = module;
    this.turboListServiceProvider = turboListServiceProvider;
    this.apiKeyProvider = apiKeyProvider;
    this.langProvider = langProvider;
    this.typeProvider = typeProvider;
    this.unitsProvider = unitsProvider;
  }

  @Override
  public Observable<List<Turbo>> get() {
    // Each call reads the service, key, language, type and units providers in that order, and a
    // null from any accessor stops it with a NullPointerException.
    return provideTurboListRequestObservable(module, turboListServiceProvider.get(), apiKeyProvider.get(), langProvider.get(), typeProvider.get(), unitsProvider.get());
  }

  public static TurboListModule_ProvideTurboListRequestObservableFactory create(TurboListModule module,
      Provider<TurboListService> turboListServiceProvider, Provider<String> apiKeyProvider,
      Provider<String> langProvider, Provider<String> typeProvider,
      Provider<UnitsSettings> unitsProvider) {
    return new TurboListModule_ProvideTurboListRequestObservableFactory(module, turboListServiceProvider, apiKeyProvider, langProvider, typeProvider, unitsProvider);
  }

  /**
   * Static form that takes already-resolved values, so a caller can build the Observable without
   * providers.
   */
  public static Observable<List<Turbo>> provideTurboListRequestObservable(TurboListModule instance,
      TurboListService turboListService, String twcApiKey, String language, String requestType,
      UnitsSettings unit) {
    // A null from the module method becomes a NullPointerException with this message instead of a
    // null Observable reaching the loader.
    return Preconditions.checkNotNull(instance.provideTurboListRequestObservable(turboListService, twcApiKey, language, requestType, unit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
