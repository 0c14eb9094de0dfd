/*
 * Supplies a NetworkManager to Dagger by delegating each get call to the ConsentModule it wraps,
 * rejecting a null result.
 */
package com.weather.android.profilekit.consent.di;

import com.weather.android.profilekit.consent.api.NetworkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConsentModule_ProvideNetworkManagerFactory implements Factory<NetworkManager> {
  private final ConsentModule module;

  public ConsentModule_ProvideNetworkManagerFactory(ConsentModule module) {
    this.module = module;
  }

  @Override
  public NetworkManager get() {
    // No caching happens here, so each call asks the module again.
    return provideNetworkManager(module);
  }

  public static ConsentModule_ProvideNetworkManagerFactory create(ConsentModule module) {
    return new ConsentModule_ProvideNetworkManagerFactory(module);
  }

  public static NetworkManager provideNetworkManager(ConsentModule instance) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideNetworkManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
