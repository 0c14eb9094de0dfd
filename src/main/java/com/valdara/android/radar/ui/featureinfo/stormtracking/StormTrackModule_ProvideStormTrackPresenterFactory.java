/*
 * Returns a presenter from the module on every get(). A single shared instance exists only when a
 * wrapper, such as DoubleCheck, caches the result.
 */
package com.valdara.android.radar.ui.featureinfo.stormtracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StormTrackModule_ProvideStormTrackPresenterFactory implements Factory<StormTrackPresenter> {
  private final StormTrackModule module;

  public StormTrackModule_ProvideStormTrackPresenterFactory(StormTrackModule module) {
    this.module = module;
  }

  @Override
  public StormTrackPresenter get() {
    return provideStormTrackPresenter(module);
  }

  public static StormTrackModule_ProvideStormTrackPresenterFactory create(StormTrackModule module) {
    return new StormTrackModule_ProvideStormTrackPresenterFactory(module);
  }

  public static StormTrackPresenter provideStormTrackPresenter(StormTrackModule instance) {
    // Rejects a null presenter from the module with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideStormTrackPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
