/*
 * Dagger factory for the request Observable. get takes the ad service from its provider and passes
 * it, with the module, to the static fetchLotameConfig, which calls the module method and rejects
 * a null result. Nothing is cached here; DaggerLotameInjector adds caching by wrapping this
 * factory in DoubleCheck.
 */
package com.valdara.android.radar.data.targeting.lotame;

import com.valdara.android.radar.net.LotameAdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class LotameModule_FetchLotameConfigFactory
    implements Factory<Observable<Lotame>> {
  private final LotameModule module;
  private final Provider<LotameAdService> lotameAdServiceProvider;

  public LotameModule_FetchLotameConfigFactory(
      LotameModule module, Provider<LotameAdService> lotameAdServiceProvider) {
    this.module = module;
    this.lotameAdServiceProvider = lotameAdServiceProvider;
  }

  @Override
  public Observable<Lotame> get() {
    // The ad service is fetched again on every call, so a null from the app component fails here,
    // before the module is reached.
    return fetchLotameConfig(module, lotameAdServiceProvider.get());
  }

  public static LotameModule_FetchLotameConfigFactory create(
      LotameModule module, Provider<LotameAdService> lotameAdServiceProvider) {
    return new LotameModule_FetchLotameConfigFactory(module, lotameAdServiceProvider);
  }

  /**
  * Proxies {@link LotameModule#fetchLotameConfig(LotameAdService)}.
  */
  public static Observable<Lotame> fetchLotameConfig(
      LotameModule instance, LotameAdService lotameAdService) {
    return Preconditions.checkNotNull(instance.fetchLotameConfig(lotameAdService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
