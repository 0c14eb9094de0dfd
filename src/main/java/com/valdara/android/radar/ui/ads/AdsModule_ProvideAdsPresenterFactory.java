/*
 * Factory for the AdsPresenter binding. get delegates to the static method, which calls the module
 * and rejects a null result.
 */
package com.valdara.android.radar.ui.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdsModule_ProvideAdsPresenterFactory implements Factory<AdsPresenter> {
  private final AdsModule module;

  public AdsModule_ProvideAdsPresenterFactory(AdsModule module) {
    this.module = module;
  }

  @Override
  public AdsPresenter get() {
    return provideAdsPresenter(module);
  }

  public static AdsModule_ProvideAdsPresenterFactory create(AdsModule module) {
    return new AdsModule_ProvideAdsPresenterFactory(module);
  }

  public static AdsPresenter provideAdsPresenter(AdsModule instance) {
    // A null from the module makes checkNotNull throw NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAdsPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
