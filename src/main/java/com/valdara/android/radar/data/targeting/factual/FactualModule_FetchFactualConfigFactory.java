/*
 * Produces the Factual config Observable. get() takes the service from its provider and hands it,
 * with the module, to the static proxy, which calls FactualModule.fetchFactualConfig and rejects a
 * null result with NullPointerException.
 */
package com.valdara.android.radar.data.targeting.factual;

import com.valdara.android.radar.net.FactualAdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class FactualModule_FetchFactualConfigFactory implements Factory<Observable<Factual>> {
  private final FactualModule module;

  private final Provider<FactualAdService> factualAdServiceProvider;

  public FactualModule_FetchFactualConfigFactory(FactualModule module, Provider<FactualAdService> factualAdServiceProvider) {  
    this.module = module;
    this.factualAdServiceProvider = factualAdServiceProvider;
  }

  @Override
  public Observable<Factual> get() {  
    // No caching happens here: each get() asks the module again, and DaggerFactualInjector adds
    // reuse by wrapping this factory in DoubleCheck.
    return fetchFactualConfig(module, factualAdServiceProvider.get());
  }

  public static FactualModule_FetchFactualConfigFactory create(FactualModule module, Provider<FactualAdService> factualAdServiceProvider) {  
    return new FactualModule_FetchFactualConfigFactory(module, factualAdServiceProvider);
  }

  /**
   * Proxies {@link FactualModule#fetchFactualConfig(FactualAdService)}.
   */
  public static Observable<Factual> fetchFactualConfig(FactualModule instance, FactualAdService factualAdService) {  
    return Preconditions.checkNotNull(instance.fetchFactualConfig(factualAdService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
