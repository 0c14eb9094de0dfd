/*
 * Fills WebViewActivity's accountManager field from a provider. injectMembers asks the provider
 * for an instance on every call and hands it to the static setter, which can also be called
 * directly.
 */
package com.valdara.android.radar.ui;

import com.valdara.android.radar.ups.UpsAccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
  private final Provider<UpsAccountManager> accountManagerProvider;

  public WebViewActivity_MembersInjector(Provider<UpsAccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<WebViewActivity> create(
      Provider<UpsAccountManager> accountManagerProvider) {
    return new WebViewActivity_MembersInjector(accountManagerProvider);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    injectAccountManager(instance, accountManagerProvider.get());
  }

  public static void injectAccountManager(WebViewActivity instance,
      UpsAccountManager accountManager) {
    // The field is assigned directly, so it must stay non-private.
    instance.accountManager = accountManager;
  }
}
