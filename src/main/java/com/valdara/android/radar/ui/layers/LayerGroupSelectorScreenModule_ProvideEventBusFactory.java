/*
 * Supplies Dagger with the EventBus from a LayerGroupSelectorScreenModule: each get() calls the
 * module's provideEventBus and rejects a null result.
 */
package com.valdara.android.radar.ui.layers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class LayerGroupSelectorScreenModule_ProvideEventBusFactory implements Factory<EventBus> {
  private final LayerGroupSelectorScreenModule module;

  public LayerGroupSelectorScreenModule_ProvideEventBusFactory(LayerGroupSelectorScreenModule module) {  
    this.module = module;
  }

  @Override
  public EventBus get() {  
    // The module is asked again on each call.
    return provideEventBus(module);
  }

  public static LayerGroupSelectorScreenModule_ProvideEventBusFactory create(LayerGroupSelectorScreenModule module) {  
    return new LayerGroupSelectorScreenModule_ProvideEventBusFactory(module);
  }

  /**
   * Throws a NullPointerException carrying this message if the module returns null, so callers
   * never receive a null bus.
   */
  public static EventBus provideEventBus(LayerGroupSelectorScreenModule module) {
    return Preconditions.checkNotNull(
        module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
