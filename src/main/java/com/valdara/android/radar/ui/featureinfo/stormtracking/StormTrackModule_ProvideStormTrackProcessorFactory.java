/*
 * Builds the processor by taking the detail list and a Context from their providers and handing
 * both to the module's provideStormTrackProcessor. Each get() calls the module again, so caching
 * depends on a wrapper. Whether the list is shared depends on the detail provider passed to
 * create, and a scoped one hands the same list to the processor and to any other holder.
 */
package com.valdara.android.radar.ui.featureinfo.stormtracking;

import android.content.Context;

import com.valdara.android.radar.ui.map.data.feature.StormTrackDetail;
import com.valdara.android.radar.ui.map.data.feature.StormTrackProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class StormTrackModule_ProvideStormTrackProcessorFactory implements Factory<StormTrackProcessor> {
  private final StormTrackModule module;

  private final Provider<List<StormTrackDetail>> detailsProvider;

  private final Provider<Context> contextProvider;

  public StormTrackModule_ProvideStormTrackProcessorFactory(StormTrackModule module,
      Provider<List<StormTrackDetail>> detailsProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.detailsProvider = detailsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public StormTrackProcessor get() {
    // The detail list is fetched before the context. If building the list fails, the context
    // provider is not asked.
    return provideStormTrackProcessor(module, detailsProvider.get(), contextProvider.get());
  }

  public static StormTrackModule_ProvideStormTrackProcessorFactory create(StormTrackModule module,
      Provider<List<StormTrackDetail>> detailsProvider, Provider<Context> contextProvider) {
    return new StormTrackModule_ProvideStormTrackProcessorFactory(module, detailsProvider, contextProvider);
  }

  public static StormTrackProcessor provideStormTrackProcessor(StormTrackModule instance,
      List<StormTrackDetail> details, Context context) {
    // A null processor from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideStormTrackProcessor(details, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
