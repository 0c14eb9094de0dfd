/*
 * Dagger factory that obtains AdsTargetingManager from AdsModule. get delegates to the static
 * provider method, so a component can also call that method without a factory instance.
 */
package com.valdara.android.radar.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdsModule_ProvideAdsTargetingManagerFactory
    implements Factory<AdsTargetingManager> {
  private final AdsModule module;

  public AdsModule_ProvideAdsTargetingManagerFactory(AdsModule module) {
    this.module = module;
  }

  @Override
  public AdsTargetingManager get() {
    return provideAdsTargetingManager(module);
  }

  public static AdsModule_ProvideAdsTargetingManagerFactory create(AdsModule module) {
    return new AdsModule_ProvideAdsTargetingManagerFactory(module);
  }

  /**
   * Throws NullPointerException with this message if the module method returns null.
   */
  public static AdsTargetingManager provideAdsTargetingManager(AdsModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAdsTargetingManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
