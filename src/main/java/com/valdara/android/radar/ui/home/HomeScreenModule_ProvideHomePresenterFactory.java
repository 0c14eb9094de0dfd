/*
 * Factory adapter that calls HomeScreenModule.provideHomePresenter on every get without caching;
 * the caching comes from the DoubleCheck wrapper in DaggerHomeComponentsInjector.
 */
package com.valdara.android.radar.ui.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeScreenModule_ProvideHomePresenterFactory implements Factory<HomePresenter> {
  private final HomeScreenModule module;

  public HomeScreenModule_ProvideHomePresenterFactory(HomeScreenModule module) {
    this.module = module;
  }

  @Override
  public HomePresenter get() {
    return provideHomePresenter(module);
  }

  public static HomeScreenModule_ProvideHomePresenterFactory create(HomeScreenModule module) {
    return new HomeScreenModule_ProvideHomePresenterFactory(module);
  }

  public static HomePresenter provideHomePresenter(HomeScreenModule instance) {
    // A null return from the module becomes a NullPointerException with this message instead of
    // being handed to callers.
    return Preconditions.checkNotNull(instance.provideHomePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
