/*
 * Dagger factory that builds a new DefaultVersions on every get, using the Context its provider
 * returns at that moment. newInstance is the plain constructor call for callers that already hold
 * a Context.
 */
package com.weather.privacy.version;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultVersions_Factory implements Factory<DefaultVersions> {
  private final Provider<Context> contextProvider;

  public DefaultVersions_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultVersions get() {
    return newInstance(contextProvider.get());
  }

  public static DefaultVersions_Factory create(Provider<Context> contextProvider) {
    return new DefaultVersions_Factory(contextProvider);
  }

  public static DefaultVersions newInstance(Context context) {
    return new DefaultVersions(context);
  }
}
