/*
 * Factory that obtains the splash presenter from a SplashScreenModule. It caches nothing: each get
 * calls the module again, and the module builds a new presenter every time.
 */
package com.valdara.android.radar.ui.splash;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashScreenModule_ProvideSplashScreenPresenterFactory implements Factory<SplashScreenPresenter> {
  private final SplashScreenModule module;

  public SplashScreenModule_ProvideSplashScreenPresenterFactory(SplashScreenModule module) {
    this.module = module;
  }

  @Override
  public SplashScreenPresenter get() {
    return provideSplashScreenPresenter(module);
  }

  public static SplashScreenModule_ProvideSplashScreenPresenterFactory create(SplashScreenModule module) {
    return new SplashScreenModule_ProvideSplashScreenPresenterFactory(module);
  }

  /**
   * A null result from the module is rejected with a NullPointerException carrying the message
   * shown.
   */
  public static SplashScreenPresenter provideSplashScreenPresenter(SplashScreenModule instance) {
    return Preconditions.checkNotNull(instance.provideSplashScreenPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
