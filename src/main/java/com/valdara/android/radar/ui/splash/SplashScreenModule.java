/*
 * Supplies a new SplashScreenPresenter; the scope annotation keeps one per scoped component.
 */
package com.valdara.android.radar.ui.splash;

import dagger.Provides;

@dagger.Module
public class SplashScreenModule {

  @Provides
  @SplashScreenScope
  public SplashScreenPresenter provideSplashScreenPresenter() {
    return new SplashScreenPresenter();
  }
}
