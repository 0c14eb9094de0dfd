/*
 * Dagger factory that obtains AdsManager from AdsModule; get delegates to the static
 * provideAdsManager.
 */
package com.valdara.android.radar.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdsModule_ProvideAdsManagerFactory implements Factory<AdsManager> {
  private final AdsModule module;

  public AdsModule_ProvideAdsManagerFactory(AdsModule module) {
    this.module = module;
  }

  @Override
  public AdsManager get() {
    return provideAdsManager(module);
  }

  public static AdsModule_ProvideAdsManagerFactory create(AdsModule module) {
    return new AdsModule_ProvideAdsManagerFactory(module);
  }

  /**
   * checkNotNull throws NullPointerException with this message if the module method returns null,
   * so callers never receive null.
   */
  public static AdsManager provideAdsManager(AdsModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAdsManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
