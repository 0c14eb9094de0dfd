/*
 * Dagger members injector for AdsManager. It holds one provider per injected field, and on each
 * injectMembers call it takes a value from every provider and writes it straight into the matching
 * package-private field.
 */
package com.valdara.android.radar.ads;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class AdsManager_MembersInjector implements MembersInjector<AdsManager> {
  private final Provider<AdsTargetingManager> adsTargetingManagerProvider;

  private final Provider<AppDataManagerProvider> dataManagerProvider;

  /**
   * Supplies the String bound under the AdsAmazonId name, which is the qualified binding the
   * amazonId field asks for.
   */
  private final Provider<String> amazonIdProvider;

  private final Provider<RadarApp> appProvider;

  public AdsManager_MembersInjector(Provider<AdsTargetingManager> adsTargetingManagerProvider,
      Provider<AppDataManagerProvider> dataManagerProvider, Provider<String> amazonIdProvider,
      Provider<RadarApp> appProvider) {
    this.adsTargetingManagerProvider = adsTargetingManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.amazonIdProvider = amazonIdProvider;
    this.appProvider = appProvider;
  }

  public static MembersInjector<AdsManager> create(
      Provider<AdsTargetingManager> adsTargetingManagerProvider,
      Provider<AppDataManagerProvider> dataManagerProvider, Provider<String> amazonIdProvider,
      Provider<RadarApp> appProvider) {
    return new AdsManager_MembersInjector(
        adsTargetingManagerProvider, dataManagerProvider, amazonIdProvider, appProvider);
  }

  @Override
  public void injectMembers(AdsManager instance) {
    // Fields are filled in this fixed order. Each get() may return a new or a cached instance,
    // depending on the scope of the binding behind it.
    injectAdsTargetingManager(instance, adsTargetingManagerProvider.get());
    injectDataManagerProvider(instance, dataManagerProvider.get());
    injectAmazonId(instance, amazonIdProvider.get());
    injectApp(instance, appProvider.get());
  }

  /**
   * The static setters let a component inject a single field with an instance it already has.
   */
  public static void injectAdsTargetingManager(AdsManager instance,
      AdsTargetingManager adsTargetingManager) {
    instance.adsTargetingManager = adsTargetingManager;
  }

  public static void injectDataManagerProvider(AdsManager instance,
      AppDataManagerProvider dataManagerProvider) {
    instance.dataManagerProvider = dataManagerProvider;
  }

  /**
   * The qualifier marks which named String binding this setter expects.
   */
  @Named("AdsAmazonId")
  public static void injectAmazonId(AdsManager instance, String amazonId) {
    instance.amazonId = amazonId;
  }

  public static void injectApp(AdsManager instance, RadarApp app) {
    instance.app = app;
  }
}
