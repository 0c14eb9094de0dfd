/*
 * Supplies an EventBus for injection by calling QuickLayersSelectorModule.provideEventBus. get
 * goes to the module on every call and caches nothing here, so whether callers share one bus
 * depends on the module.
 */
package com.valdara.android.radar.ui.layers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class QuickLayersSelectorModule_ProvideEventBusFactory implements Factory<EventBus> {
  private final QuickLayersSelectorModule module;

  public QuickLayersSelectorModule_ProvideEventBusFactory(QuickLayersSelectorModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return provideEventBus(module);
  }

  public static QuickLayersSelectorModule_ProvideEventBusFactory create(QuickLayersSelectorModule module) {
    return new QuickLayersSelectorModule_ProvideEventBusFactory(module);
  }

  /**
   * Throws NullPointerException with this message if the module returns null.
   */
  public static EventBus provideEventBus(QuickLayersSelectorModule module) {
    return Preconditions.checkNotNull(
        module.provideEventBus(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
