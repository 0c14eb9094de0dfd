/*
 * A Dagger factory for the module's WeatherFX request Observable. It keeps the module together
 * with providers for the ad service and the account id. Each call to get() resolves both providers
 * and passes the values through the static helper, which calls the module method and rejects a
 * null result. create is a shortcut for the constructor.
 */
package com.valdara.android.radar.data.targeting.wfx;

import com.valdara.android.radar.net.WeatherFxAdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class WeatherFxModule_ProvideWeatherFxRequestObservableFactory implements Factory<Observable<Wfx>> {
  private final WeatherFxModule module;

  private final Provider<WeatherFxAdService> weatherFxAdServiceProvider;

  private final Provider<String> accountIdProvider;

  public WeatherFxModule_ProvideWeatherFxRequestObservableFactory(WeatherFxModule module, Provider<WeatherFxAdService> weatherFxAdServiceProvider, Provider<String> accountIdProvider) {
    this.module = module;
    this.weatherFxAdServiceProvider = weatherFxAdServiceProvider;
    this.accountIdProvider = accountIdProvider;
  }

  @Override
  public Observable<Wfx> get() {
    // Nothing is cached here: each call asks both providers again and calls the module method
    // once.
    return provideWeatherFxRequestObservable(module, weatherFxAdServiceProvider.get(), accountIdProvider.get());
  }

  public static WeatherFxModule_ProvideWeatherFxRequestObservableFactory create(WeatherFxModule module, Provider<WeatherFxAdService> weatherFxAdServiceProvider, Provider<String> accountIdProvider) {
    return new WeatherFxModule_ProvideWeatherFxRequestObservableFactory(module, weatherFxAdServiceProvider, accountIdProvider);
  }

  public static Observable<Wfx> provideWeatherFxRequestObservable(WeatherFxModule instance, WeatherFxAdService weatherFxAdService, String accountId) {
    // A null from the module method throws a NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(instance.provideWeatherFxRequestObservable(weatherFxAdService, accountId), "Cannot return null from a non-@Nullable @Provides method");
  }
}
