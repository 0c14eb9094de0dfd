/*
 * Wires the Factual config request into FactualLoader instances. A Builder requires a
 * FactualModule, which holds the device and location values, and an AppComponentsInjector.
 * initialize adapts the app component's FactualAdService into a Provider and passes both to the
 * fetch factory. The factory is wrapped in DoubleCheck, so the config Observable is created on
 * first injection and reused for every later loader injected by this component.
 */
package com.valdara.android.radar.data.targeting.factual;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.data.AbstractLoader_MembersInjector;
import com.valdara.android.radar.net.FactualAdService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class DaggerFactualInjector implements FactualInjector {
  private Provider<FactualAdService> getFactualAdServiceProvider;

  /**
   * Because of this caching, every loader injected by one component gets the same Observable,
   * built from the module values fixed when that module was built.
   */
  private Provider<Observable<Factual>> fetchFactualConfigProvider;

  private DaggerFactualInjector(FactualModule factualModuleParam,
      AppComponentsInjector appComponentsInjectorParam) {

    initialize(factualModuleParam, appComponentsInjectorParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final FactualModule factualModuleParam,
      final AppComponentsInjector appComponentsInjectorParam) {
    this.getFactualAdServiceProvider =
        new FactualAdServiceProvider(appComponentsInjectorParam);
    this.fetchFactualConfigProvider =
        DoubleCheck.provider(FactualModule_FetchFactualConfigFactory.create(factualModuleParam,
            getFactualAdServiceProvider));
  }

  @Override
  public void inject(FactualLoader factualLoader) {
    injectFactualLoader(factualLoader);
  }

  private FactualLoader injectFactualLoader(FactualLoader instance) {
    AbstractLoader_MembersInjector.injectObservable(instance, fetchFactualConfigProvider.get());
    return instance;
  }

  public static final class Builder {
    private FactualModule factualModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {
    }

    public Builder factualModule(FactualModule factualModule) {
      this.factualModule = Preconditions.checkNotNull(factualModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    public FactualInjector build() {
      // A missing module or app component makes build throw IllegalStateException, whereas passing
      // null to either setter throws NullPointerException immediately.
      Preconditions.checkBuilderRequirement(factualModule, FactualModule.class);
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerFactualInjector(factualModule, appComponentsInjector);
    }
  }

  private static class FactualAdServiceProvider implements Provider<FactualAdService> {
    private final AppComponentsInjector appComponentsInjector;

    FactualAdServiceProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public FactualAdService get() {
      // Asks the app component on each get(); a null service is rejected with NullPointerException
      // before it can reach the factory.
      return Preconditions.checkNotNull(appComponentsInjector.getFactualAdService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
