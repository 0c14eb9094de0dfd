/*
 * Adapts the module's presenter method to a Provider. get delegates to the static helper, which
 * calls the module and throws a NullPointerException with the quoted message if the method returns
 * null. Every get calls the module again, so any reuse of one presenter has to come from wrapping
 * this factory in a scoped provider.
 */
package com.valdara.android.radar.ui.featureinfo.watchesandwarnings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WatchesAndWarningsModule_ProvideWatchesAndWarningsInfoPresenterFactory implements Factory<WatchesAndWarningsInfoPresenter> {
  private final WatchesAndWarningsModule module;

  public WatchesAndWarningsModule_ProvideWatchesAndWarningsInfoPresenterFactory(
      WatchesAndWarningsModule module) {
    this.module = module;
  }

  @Override
  public WatchesAndWarningsInfoPresenter get() {
    return provideWatchesAndWarningsInfoPresenter(module);
  }

  public static WatchesAndWarningsModule_ProvideWatchesAndWarningsInfoPresenterFactory create(
      WatchesAndWarningsModule module) {
    return new WatchesAndWarningsModule_ProvideWatchesAndWarningsInfoPresenterFactory(module);
  }

  public static WatchesAndWarningsInfoPresenter provideWatchesAndWarningsInfoPresenter(
      WatchesAndWarningsModule instance) {
    return Preconditions.checkNotNull(instance.provideWatchesAndWarningsInfoPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
