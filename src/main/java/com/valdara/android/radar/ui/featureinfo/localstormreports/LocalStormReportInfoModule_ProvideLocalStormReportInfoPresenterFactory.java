/*
 * Adapts the module's provider method to Dagger's Factory interface. get delegates to the static
 * method, which calls the module and rejects a null result.
 */
package com.valdara.android.radar.ui.featureinfo.localstormreports;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalStormReportInfoModule_ProvideLocalStormReportInfoPresenterFactory
    implements Factory<LocalStormReportInfoPresenter> {
  private final LocalStormReportInfoModule module;

  public LocalStormReportInfoModule_ProvideLocalStormReportInfoPresenterFactory(
      LocalStormReportInfoModule module) {
    this.module = module;
  }

  @Override
  public LocalStormReportInfoPresenter get() {
    // Every get asks the module again and so produces a new presenter. Caching happens only in the
    // DoubleCheck wrapper that the component adds around this factory.
    return provideLocalStormReportInfoPresenter(module);
  }

  public static LocalStormReportInfoModule_ProvideLocalStormReportInfoPresenterFactory create(
      LocalStormReportInfoModule module) {
    return new LocalStormReportInfoModule_ProvideLocalStormReportInfoPresenterFactory(module);
  }

  public static LocalStormReportInfoPresenter provideLocalStormReportInfoPresenter(
      LocalStormReportInfoModule instance) {
    // A null from the module method throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLocalStormReportInfoPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
