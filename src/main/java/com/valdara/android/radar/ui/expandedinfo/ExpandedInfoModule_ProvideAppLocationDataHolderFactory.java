/*
 * Factory for the location-holder binding. get pulls the CurrentLocationDataHolder from its
 * provider, passes it through the module method and null-checks the result. The component wraps
 * this factory in DoubleCheck, so its result is cached there.
 */
package com.valdara.android.radar.ui.expandedinfo;

import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.data.DataHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExpandedInfoModule_ProvideAppLocationDataHolderFactory
    implements Factory<DataHolder<LocationInfo>> {
  private final ExpandedInfoModule module;

  private final Provider<CurrentLocationDataHolder> dataHolderProvider;

  public ExpandedInfoModule_ProvideAppLocationDataHolderFactory(
      ExpandedInfoModule module, Provider<CurrentLocationDataHolder> dataHolderProvider) {
    this.module = module;
    this.dataHolderProvider = dataHolderProvider;
  }

  @Override
  public DataHolder<LocationInfo> get() {
    // Reads the upstream provider on each call; that provider does no caching of its own.
    return provideAppLocationDataHolder(module, dataHolderProvider.get());
  }

  public static ExpandedInfoModule_ProvideAppLocationDataHolderFactory create(
      ExpandedInfoModule module, Provider<CurrentLocationDataHolder> dataHolderProvider) {
    return new ExpandedInfoModule_ProvideAppLocationDataHolderFactory(module, dataHolderProvider);
  }

  public static DataHolder<LocationInfo> provideAppLocationDataHolder(
      ExpandedInfoModule instance, CurrentLocationDataHolder dataHolder) {
    // Throws NullPointerException if the module returns null, since the binding is not marked
    // @Nullable.
    return Preconditions.checkNotNull(
        instance.provideAppLocationDataHolder(dataHolder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
