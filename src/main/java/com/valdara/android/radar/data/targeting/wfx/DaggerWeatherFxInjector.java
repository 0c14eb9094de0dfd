/*
 * Builds the object graph for one WeatherFxLoader: the builder takes a WeatherFxModule and the app
 * component, initialize turns the app component's ad service and account id getters into
 * providers, and hands them with the module to the factory that makes the request Observable. That
 * Observable is memoized, so every loader one component injects gets the same instance.
 */
package com.valdara.android.radar.data.targeting.wfx;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.data.AbstractLoader_MembersInjector;
import com.valdara.android.radar.net.WeatherFxAdService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

/**
 * Component for one WeatherFX request: the module fixes the zips, so each request needs a new
 * component.
 */
public final class DaggerWeatherFxInjector implements WeatherFxInjector {
  private Provider<WeatherFxAdService> getWeatherFxAdServiceProvider;

  private Provider<String> getWeatherFxAccountIdProvider;

  private Provider<Observable<Wfx>> provideWeatherFxRequestObservableProvider;

  /**
   * Private, so only Builder.build reaches it, after both inputs have been checked.
   */
  private DaggerWeatherFxInjector(WeatherFxModule weatherFxModuleParam,
      AppComponentsInjector appComponentsInjectorParam) {

    initialize(weatherFxModuleParam, appComponentsInjectorParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final WeatherFxModule weatherFxModuleParam,
      final AppComponentsInjector appComponentsInjectorParam) {
    this.getWeatherFxAdServiceProvider =
        new GetWeatherFxAdServiceProvider(appComponentsInjectorParam);
    this.getWeatherFxAccountIdProvider =
        new GetWeatherFxAccountIdProvider(appComponentsInjectorParam);
    // DoubleCheck makes the factory run at most once per component, on the first get, and return
    // the cached Observable after that.
    this.provideWeatherFxRequestObservableProvider =
        DoubleCheck.provider(WeatherFxModule_ProvideWeatherFxRequestObservableFactory.create(
            weatherFxModuleParam, getWeatherFxAdServiceProvider, getWeatherFxAccountIdProvider));
  }

  @Override
  public void inject(WeatherFxLoader weatherFxLoader) {
    injectWeatherFxLoader(weatherFxLoader);
  }

  private WeatherFxLoader injectWeatherFxLoader(WeatherFxLoader instance) {
    // The first inject triggers the memoized provider; later injects on this component reuse the
    // cached Observable.
    AbstractLoader_MembersInjector.injectObservable(instance, provideWeatherFxRequestObservableProvider.get());
    return instance;
  }

  public static final class Builder {
    private WeatherFxModule weatherFxModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {
    }

    public Builder weatherFxModule(WeatherFxModule weatherFxModule) {
      // The setters reject null at once with a NullPointerException; build then rejects a module
      // or app component that was never set with an IllegalStateException.
      this.weatherFxModule = Preconditions.checkNotNull(weatherFxModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    public WeatherFxInjector build() {
      Preconditions.checkBuilderRequirement(weatherFxModule, WeatherFxModule.class);
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerWeatherFxInjector(weatherFxModule, appComponentsInjector);
    }
  }

  /**
   * Adapts the app component's ad service getter to a Provider; each get calls through, and a null
   * result fails with a NullPointerException rather than reaching the module.
   */
  private static class GetWeatherFxAdServiceProvider implements Provider<WeatherFxAdService> {
    private final AppComponentsInjector appComponentsInjector;

    GetWeatherFxAdServiceProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public WeatherFxAdService get() {
      return Preconditions.checkNotNull(appComponentsInjector.getWeatherFxAdService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The same adaptation for the account id string, with the same null check on each get.
   */
  private static class GetWeatherFxAccountIdProvider implements Provider<String> {
    private final AppComponentsInjector appComponentsInjector;

    GetWeatherFxAccountIdProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNull(appComponentsInjector.getWeatherFxAccountId(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
