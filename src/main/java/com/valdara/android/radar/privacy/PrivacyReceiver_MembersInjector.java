/*
 * Writes a PrivacyManagerWrapper into a PrivacyReceiver's package-private field, which is why it
 * sits in the receiver's package; injectMembers asks the provider for one wrapper and hands it to
 * the static setter, which assigns it unchanged.
 */
package com.valdara.android.radar.privacy;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets PrivacyReceiver's injected field from its provider.
 */
public final class PrivacyReceiver_MembersInjector implements MembersInjector<PrivacyReceiver> {
  private final Provider<PrivacyManagerWrapper> privacyManagerProvider;

  public PrivacyReceiver_MembersInjector(Provider<PrivacyManagerWrapper> privacyManagerProvider) {
    this.privacyManagerProvider = privacyManagerProvider;
  }

  public static MembersInjector<PrivacyReceiver> create(
      Provider<PrivacyManagerWrapper> privacyManagerProvider) {
    return new PrivacyReceiver_MembersInjector(privacyManagerProvider);
  }

  @Override
  public void injectMembers(PrivacyReceiver instance) {
    // The provider is asked again on every injection, so whether receivers share one wrapper
    // depends on the provider's scope.
    injectPrivacyManager(instance, privacyManagerProvider.get());
  }

  public static void injectPrivacyManager(PrivacyReceiver instance,
      PrivacyManagerWrapper privacyManager) {
    instance.privacyManager = privacyManager;
  }
}
