/*
 * Dagger component for one request. The Builder takes a LotameModule holding the ids and the
 * app-wide AppComponentsInjector. initialize connects a provider for the app component's ad
 * service to the module's fetch factory, and inject places the resulting Observable into a
 * LotameLoader.
 */
package com.valdara.android.radar.data.targeting.lotame;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.data.AbstractLoader_MembersInjector;
import com.valdara.android.radar.net.LotameAdService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class DaggerLotameInjector implements LotameInjector {
  private Provider<LotameAdService> getLotameAdServiceProvider;

  private Provider<Observable<Lotame>> fetchLotameConfigProvider;

  private DaggerLotameInjector(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.getLotameAdServiceProvider =
        new com_valdara_android_radar_app_AppComponentsInjector_getLotameAdService(
            builder.appComponentsInjector);
    // DoubleCheck keeps the first Observable it creates, so every loader injected by this
    // component shares it. A new component is needed to get an Observable with new ids.
    this.fetchLotameConfigProvider =
        DoubleCheck.provider(
            LotameModule_FetchLotameConfigFactory.create(
                builder.lotameModule, getLotameAdServiceProvider));
  }

  @Override
  public void inject(LotameLoader lotameLoader) {
    injectLotameLoader(lotameLoader);
  }

  /**
   * Sets the loader's inherited observable field from the scoped provider and returns the same
   * loader.
   */
  private LotameLoader injectLotameLoader(LotameLoader instance) {
    AbstractLoader_MembersInjector.injectObservable(instance, fetchLotameConfigProvider.get());
    return instance;
  }

  public static final class Builder {
    private LotameModule lotameModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {}

    /**
     * Both the module and the app component must be set first; a missing one makes build throw
     * before any provider is wired.
     */
    public LotameInjector build() {
      Preconditions.checkBuilderRequirement(lotameModule, LotameModule.class);
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerLotameInjector(this);
    }

    public Builder lotameModule(LotameModule lotameModule) {
      // A null module is rejected here, when it is set, rather than later in build.
      this.lotameModule = Preconditions.checkNotNull(lotameModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }
  }

  /**
   * Adapts the app component's getLotameAdService method into a Provider. It calls the method on
   * each get and turns a null result into a NullPointerException.
   */
  private static class com_valdara_android_radar_app_AppComponentsInjector_getLotameAdService implements Provider<LotameAdService> {
    private final AppComponentsInjector appComponentsInjector;

    com_valdara_android_radar_app_AppComponentsInjector_getLotameAdService(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public LotameAdService get() {
      LotameAdService provided = appComponentsInjector.getLotameAdService();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }
}
