/*
 * Dagger members injector for AdsLoader: injectMembers takes one AdsTargetingManager from the
 * provider and assigns it to the package-private field.
 */
package com.valdara.android.radar.ads;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdsLoader_MembersInjector implements MembersInjector<AdsLoader> {
  private final Provider<AdsTargetingManager> adsTargetingManagerProvider;

  public AdsLoader_MembersInjector(Provider<AdsTargetingManager> adsTargetingManagerProvider) {
    this.adsTargetingManagerProvider = adsTargetingManagerProvider;
  }

  public static MembersInjector<AdsLoader> create(
      Provider<AdsTargetingManager> adsTargetingManagerProvider) {
    return new AdsLoader_MembersInjector(adsTargetingManagerProvider);
  }

  @Override
  public void injectMembers(AdsLoader instance) {
    injectAdsTargetingManager(instance, adsTargetingManagerProvider.get());
  }

  /**
   * Static, so a component can set the field directly with an instance it already holds, without
   * going through the provider.
   */
  public static void injectAdsTargetingManager(AdsLoader instance,
      AdsTargetingManager adsTargetingManager) {
    instance.adsTargetingManager = adsTargetingManager;
  }
}
