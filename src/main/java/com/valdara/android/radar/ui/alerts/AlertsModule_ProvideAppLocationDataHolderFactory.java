/*
 * Produces the app location DataHolder by fetching a CurrentLocationDataHolder from its provider
 * and passing it through AlertsModule. Every get() asks the provider again and checks that the
 * result is not null, throwing NullPointerException with a fixed message otherwise. The static
 * create and provide methods offer the same steps without building a factory first.
 */
package com.valdara.android.radar.ui.alerts;

import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.data.DataHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlertsModule_ProvideAppLocationDataHolderFactory
    implements Factory<DataHolder<LocationInfo>> {
  private final AlertsModule module;

  private final Provider<CurrentLocationDataHolder> dataHolderProvider;

  public AlertsModule_ProvideAppLocationDataHolderFactory(
      AlertsModule module, Provider<CurrentLocationDataHolder> dataHolderProvider) {
    this.module = module;
    this.dataHolderProvider = dataHolderProvider;
  }

  @Override
  public DataHolder<LocationInfo> get() {
    // The holder is fetched per call, so whether it is shared is decided by that provider.
    return provideAppLocationDataHolder(module, dataHolderProvider.get());
  }

  public static AlertsModule_ProvideAppLocationDataHolderFactory create(
      AlertsModule module, Provider<CurrentLocationDataHolder> dataHolderProvider) {
    return new AlertsModule_ProvideAppLocationDataHolderFactory(module, dataHolderProvider);
  }

  public static DataHolder<LocationInfo> provideAppLocationDataHolder(
      AlertsModule instance, CurrentLocationDataHolder dataHolder) {
    return Preconditions.checkNotNull(
        instance.provideAppLocationDataHolder(dataHolder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
