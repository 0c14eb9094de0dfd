/*
 * Provides the detail list by reading a Context from contextProvider and passing it to the
 * module's provideStormTrackDetails. Nothing is cached here, so each get() rebuilds the list.
 * Reuse comes only from a wrapper around this factory, such as DoubleCheck.
 */
package com.valdara.android.radar.ui.featureinfo.stormtracking;

import android.content.Context;

import com.valdara.android.radar.ui.map.data.feature.StormTrackDetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class StormTrackModule_ProvideStormTrackDetailsFactory implements Factory<List<StormTrackDetail>> {
  private final StormTrackModule module;

  private final Provider<Context> contextProvider;

  public StormTrackModule_ProvideStormTrackDetailsFactory(StormTrackModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public List<StormTrackDetail> get() {
    // The context is requested again on every call, not captured once.
    return provideStormTrackDetails(module, contextProvider.get());
  }

  public static StormTrackModule_ProvideStormTrackDetailsFactory create(StormTrackModule module,
      Provider<Context> contextProvider) {
    return new StormTrackModule_ProvideStormTrackDetailsFactory(module, contextProvider);
  }

  public static List<StormTrackDetail> provideStormTrackDetails(StormTrackModule instance,
      Context context) {
    // A null list from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideStormTrackDetails(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
