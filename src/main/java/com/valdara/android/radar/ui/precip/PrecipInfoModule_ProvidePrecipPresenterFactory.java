/*
 * Dagger factory that gets a presenter by calling providePrecipPresenter on the module it holds.
 * It throws a NullPointerException if that call returns null, so callers never receive a null
 * presenter.
 */
package com.valdara.android.radar.ui.precip;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrecipInfoModule_ProvidePrecipPresenterFactory implements Factory<PrecipInfoPresenter> {
  private final PrecipInfoModule module;


  public PrecipInfoModule_ProvidePrecipPresenterFactory (PrecipInfoModule module) {

    this.module = module;
  }


  @Override
  public PrecipInfoPresenter get() {
    return providePrecipPresenter(module);
  }


  public static PrecipInfoModule_ProvidePrecipPresenterFactory create(PrecipInfoModule module) {

    return new PrecipInfoModule_ProvidePrecipPresenterFactory(module);
  }


  public static PrecipInfoPresenter providePrecipPresenter(PrecipInfoModule instance) {

    // The message states the rule that was broken: a @Provides method not marked @Nullable may not
    // return null.
    return Preconditions.checkNotNull(instance.providePrecipPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
