/*
 * Supplies the location screen EventBus from the module and rejects a null return. Each get() on
 * this factory yields a fresh bus, because the module method calls new EventBus() every time.
 */
package com.valdara.android.radar.ui.locationscreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class LocationListModule_ProvideLocationScreenEventBusFactory implements Factory<EventBus> {
  private final LocationListModule module;

  public LocationListModule_ProvideLocationScreenEventBusFactory(LocationListModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    // Delegates to the static helper, which runs the null check.
    return provideLocationScreenEventBus(module);
  }

  public static LocationListModule_ProvideLocationScreenEventBusFactory create(
      LocationListModule module) {
    return new LocationListModule_ProvideLocationScreenEventBusFactory(module);
  }

  public static EventBus provideLocationScreenEventBus(LocationListModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLocationScreenEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
