/*
 * Fills the three privacy fields of a RadarApp.PrivacyDependencies object: injectMembers takes a
 * value from each Provider and assigns it to the matching package-visible field. Providers are
 * kept rather than values, so each injectMembers call fetches again.
 */
package com.valdara.android.radar.app;

import com.weather.privacy.ConsentProvider;
import com.weather.privacy.PrivacyKitConfig;
import com.weather.privacy.config.PurposeIdProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RadarApp_PrivacyDependencies_MembersInjector implements MembersInjector<RadarApp.PrivacyDependencies> {
  private final Provider<ConsentProvider> consentProvider;

  private final Provider<PrivacyKitConfig> privacyKitConfigProvider;

  private final Provider<PurposeIdProvider> purposeIdProvider;

  /**
   * Stores the providers without calling them; nothing is created until injectMembers.
   */
  public RadarApp_PrivacyDependencies_MembersInjector(Provider<ConsentProvider> consentProvider,
      Provider<PrivacyKitConfig> privacyKitConfigProvider,
      Provider<PurposeIdProvider> purposeIdProvider) {
    this.consentProvider = consentProvider;
    this.privacyKitConfigProvider = privacyKitConfigProvider;
    this.purposeIdProvider = purposeIdProvider;
  }

  public static MembersInjector<RadarApp.PrivacyDependencies> create(
      Provider<ConsentProvider> consentProvider, Provider<PrivacyKitConfig> privacyKitConfigProvider,
      Provider<PurposeIdProvider> purposeIdProvider) {
    return new RadarApp_PrivacyDependencies_MembersInjector(consentProvider, privacyKitConfigProvider, purposeIdProvider);
  }

  /**
   * Fields are filled in order consent provider, kit config, purpose id provider; a provider that
   * throws leaves the ones after it unset.
   */
  @Override
  public void injectMembers(RadarApp.PrivacyDependencies instance) {
    injectConsentProvider(instance, consentProvider.get());
    injectPrivacyKitConfig(instance, privacyKitConfigProvider.get());
    injectPurposeIdProvider(instance, purposeIdProvider.get());
  }

  /**
   * Direct field write without any check, also callable on its own.
   */
  public static void injectConsentProvider(RadarApp.PrivacyDependencies instance,
      ConsentProvider consentProvider) {
    instance.consentProvider = consentProvider;
  }

  public static void injectPrivacyKitConfig(RadarApp.PrivacyDependencies instance,
      PrivacyKitConfig privacyKitConfig) {
    instance.privacyKitConfig = privacyKitConfig;
  }

  public static void injectPurposeIdProvider(RadarApp.PrivacyDependencies instance,
      PurposeIdProvider purposeIdProvider) {
    instance.purposeIdProvider = purposeIdProvider;
  }
}
