package com.valdara.android.radar.net;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for NetModule.provideRequestType, in the generated style. Nothing is cached
 * here; the component wraps it in DoubleCheck.
 */
public final class NetModule_ProvideRequestTypeFactory implements Factory<String> {
  private final NetModule module;

  public NetModule_ProvideRequestTypeFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideRequestType(module);
  }

  public static NetModule_ProvideRequestTypeFactory create(NetModule module) {
    return new NetModule_ProvideRequestTypeFactory(module);
  }

  public static String provideRequestType(NetModule instance) {
    return Preconditions.checkNotNull(instance.provideRequestType(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
