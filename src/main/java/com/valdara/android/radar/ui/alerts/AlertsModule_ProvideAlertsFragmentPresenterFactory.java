/*
 * Produces AlertsFragmentPresenter by calling the module's provider method on each get(). A null
 * result becomes a NullPointerException with a fixed message. The static method applies the same
 * check without needing a factory instance.
 */
package com.valdara.android.radar.ui.alerts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlertsModule_ProvideAlertsFragmentPresenterFactory
    implements Factory<AlertsFragmentPresenter> {
  private final AlertsModule module;

  public AlertsModule_ProvideAlertsFragmentPresenterFactory(AlertsModule module) {
    this.module = module;
  }

  @Override
  public AlertsFragmentPresenter get() {
    return provideAlertsFragmentPresenter(module);
  }

  public static AlertsModule_ProvideAlertsFragmentPresenterFactory create(AlertsModule module) {
    return new AlertsModule_ProvideAlertsFragmentPresenterFactory(module);
  }

  public static AlertsFragmentPresenter provideAlertsFragmentPresenter(AlertsModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAlertsFragmentPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
