/*
 * Dagger factory for DataHolder<LocationInfo>. On each get it pulls a CurrentLocationDataHolder
 * from the injected provider, passes it to the module's pass-through method, and checks that the
 * result is not null.
 */
package com.valdara.android.radar.ui.settings;

import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.data.DataHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsScreenModule_ProvideAppLocationDataHolderFactory implements Factory<DataHolder<LocationInfo>> {
  private final SettingsScreenModule module;

  /**
   * Supplies the named AppLocationDataHolder instance that the module method takes as its
   * parameter. It is asked once per get call.
   */
  private final Provider<CurrentLocationDataHolder> dataHolderProvider;

  public SettingsScreenModule_ProvideAppLocationDataHolderFactory(SettingsScreenModule module, Provider<CurrentLocationDataHolder> dataHolderProvider) {
    this.module = module;
    this.dataHolderProvider = dataHolderProvider;
  }

  @SuppressWarnings("unchecked")
  @Override
  public DataHolder<LocationInfo> get() {
    return provideAppLocationDataHolder(module, dataHolderProvider.get());
  }

  public static SettingsScreenModule_ProvideAppLocationDataHolderFactory create(SettingsScreenModule module, Provider<CurrentLocationDataHolder> dataHolderProvider) {
    return new SettingsScreenModule_ProvideAppLocationDataHolderFactory(module, dataHolderProvider);
  }

  public static DataHolder<LocationInfo> provideAppLocationDataHolder(SettingsScreenModule instance, CurrentLocationDataHolder dataHolder) {
    // Fails with NullPointerException if the module returns null, which here happens only if the
    // provider itself handed over null, since the module returns its argument unchanged.
    return Preconditions.checkNotNull(instance.provideAppLocationDataHolder(dataHolder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
