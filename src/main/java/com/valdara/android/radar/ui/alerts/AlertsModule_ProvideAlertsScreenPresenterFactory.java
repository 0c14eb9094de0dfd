/*
 * Produces AlertsScreenPresenter by calling the module's provider method on each get(). A null
 * result becomes a NullPointerException with a fixed message. The static create and provide
 * methods give the same behaviour without holding a factory.
 */
package com.valdara.android.radar.ui.alerts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlertsModule_ProvideAlertsScreenPresenterFactory
    implements Factory<AlertsScreenPresenter> {
  private final AlertsModule module;

  public AlertsModule_ProvideAlertsScreenPresenterFactory(AlertsModule module) {
    this.module = module;
  }

  @Override
  public AlertsScreenPresenter get() {
    return provideAlertsScreenPresenter(module);
  }

  public static AlertsModule_ProvideAlertsScreenPresenterFactory create(AlertsModule module) {
    return new AlertsModule_ProvideAlertsScreenPresenterFactory(module);
  }

  public static AlertsScreenPresenter provideAlertsScreenPresenter(AlertsModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAlertsScreenPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
