/*
 * Hands the application Context to a Dagger graph by calling
 * PrivacyKitModule.applicationContext$library_release, either through the instance method get or
 * through the static proxy method.
 */
package com.weather.privacy;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrivacyKitModule_ApplicationContext$library_releaseFactory implements Factory<Context> {
  private final PrivacyKitModule module;

  public PrivacyKitModule_ApplicationContext$library_releaseFactory(PrivacyKitModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Calls the module on every get and caches nothing; a null result throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(module.applicationContext$library_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PrivacyKitModule_ApplicationContext$library_releaseFactory create(PrivacyKitModule module) {
    return new PrivacyKitModule_ApplicationContext$library_releaseFactory(module);
  }

  /**
   * Applies the same null check, but to a module passed in as an argument, with no factory object.
   */
  public static Context proxyApplicationContext$library_release(PrivacyKitModule instance) {
    return Preconditions.checkNotNull(instance.applicationContext$library_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
