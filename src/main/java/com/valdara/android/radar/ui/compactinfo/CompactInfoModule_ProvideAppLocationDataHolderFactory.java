/*
 * Adapts CompactInfoModule's location-holder method to Dagger's Factory interface. Each get call
 * takes a CurrentLocationDataHolder from the provider and hands it to the module, which returns
 * the same object typed as DataHolder<LocationInfo>.
 */
package com.valdara.android.radar.ui.compactinfo;

import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.data.DataHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CompactInfoModule_ProvideAppLocationDataHolderFactory implements Factory<DataHolder<LocationInfo>> {
  private final CompactInfoModule module;

  private final Provider<CurrentLocationDataHolder> dataHolderProvider;

  public CompactInfoModule_ProvideAppLocationDataHolderFactory(
      CompactInfoModule module, Provider<CurrentLocationDataHolder> dataHolderProvider) {
    this.module = module;
    this.dataHolderProvider = dataHolderProvider;
  }

  @Override
  public DataHolder<LocationInfo> get() {
    return provideAppLocationDataHolder(module, dataHolderProvider.get());
  }

  public static CompactInfoModule_ProvideAppLocationDataHolderFactory create(
      CompactInfoModule module, Provider<CurrentLocationDataHolder> dataHolderProvider) {
    return new CompactInfoModule_ProvideAppLocationDataHolderFactory(module, dataHolderProvider);
  }

  /**
   * Static form that can be used without a factory instance. Preconditions.checkNotNull throws a
   * NullPointerException with the given message if the module returns null, so consumers never
   * receive a null holder.
   */
  public static DataHolder<LocationInfo> provideAppLocationDataHolder(
      CompactInfoModule instance, CurrentLocationDataHolder currentLocationDataHolder) {
    return Preconditions.checkNotNull(
        instance.provideAppLocationDataHolder(currentLocationDataHolder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
