/*
 * Returns a presenter from the module's provide method on each get call and checks the result for
 * null.
 */
package com.valdara.android.radar.ui.sunrisesunset;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SunriseSunsetViewModule_ProvideSunriseSunsetPresenterFactory implements Factory<SunriseSunsetPresenter> {
  private final SunriseSunsetViewModule module;

  public SunriseSunsetViewModule_ProvideSunriseSunsetPresenterFactory(SunriseSunsetViewModule module) {  
    this.module = module;
  }

  @Override
  public SunriseSunsetPresenter get() {  
    return provideSunriseSunsetPresenter(module);
  }

  public static SunriseSunsetViewModule_ProvideSunriseSunsetPresenterFactory create(SunriseSunsetViewModule module) {  
    return new SunriseSunsetViewModule_ProvideSunriseSunsetPresenterFactory(module);
  }

  /** Proxies {@link SunriseSunsetViewModule#provideSunriseSunsetPresenter()}. */
  public static SunriseSunsetPresenter provideSunriseSunsetPresenter(SunriseSunsetViewModule instance) {  
    // Throws a NullPointerException with this message if the module returns null, because the
    // provide method is not marked @Nullable.
    return Preconditions.checkNotNull(
        instance.provideSunriseSunsetPresenter(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
