/*
 * Supplies the Twc API language string from AppModule; get() and the static helper both route
 * through the module.
 */
package com.valdara.android.radar.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideTwcApiLanguageFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideTwcApiLanguageFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideTwcApiLanguage(module);
  }

  public static AppModule_ProvideTwcApiLanguageFactory create(AppModule module) {
    return new AppModule_ProvideTwcApiLanguageFactory(module);
  }

  public static String provideTwcApiLanguage(AppModule instance) {
    // Null from the module becomes NullPointerException with this message, so consumers always
    // receive a language string.
    return Preconditions.checkNotNull(instance.provideTwcApiLanguage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
