/*
 * Dagger members injector that fills the privacyManager field of an existing
 * SensorReporterMessageInterceptor. injectMembers takes a value from the provider on each call and
 * writes it through the static injectPrivacyManager, which can also set the field without a
 * provider.
 */
package com.valdara.android.radar.app.sensorkit;

import com.valdara.android.radar.privacy.PrivacyManagerWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SensorReporterMessageInterceptor_MembersInjector implements MembersInjector<SensorReporterMessageInterceptor> {
  private final Provider<PrivacyManagerWrapper> privacyManagerProvider;

  public SensorReporterMessageInterceptor_MembersInjector(Provider<PrivacyManagerWrapper> privacyManagerProvider) {
    this.privacyManagerProvider = privacyManagerProvider;
  }

  public static MembersInjector<SensorReporterMessageInterceptor> create(Provider<PrivacyManagerWrapper> privacyManagerProvider) {
    return new SensorReporterMessageInterceptor_MembersInjector(privacyManagerProvider);
  }

  @Override
  public void injectMembers(SensorReporterMessageInterceptor instance) {
    injectPrivacyManager(instance, privacyManagerProvider.get());
  }

  public static void injectPrivacyManager(SensorReporterMessageInterceptor instance,
      PrivacyManagerWrapper privacyManager) {
    // The field is assigned directly from outside its class, so it must stay non-private and in
    // this package.
    instance.privacyManager = privacyManager;
  }
}
