/*
 * Supplies PushAlertsPresenter instances for dependency injection. Each get() call delegates to
 * the module's providePushAlertsPresenter method, and a null result is rejected with a
 * NullPointerException that carries the given message.
 */
package com.valdara.android.radar.ui.pushalerts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushAlertsModule_ProvidePushAlertsPresenterFactory
    implements Factory<PushAlertsPresenter> {
  private final PushAlertsModule module;

  public PushAlertsModule_ProvidePushAlertsPresenterFactory(PushAlertsModule module) {
    this.module = module;
  }

  @Override
  public PushAlertsPresenter get() {
    return providePushAlertsPresenter(module);
  }

  public static PushAlertsModule_ProvidePushAlertsPresenterFactory create(PushAlertsModule module) {
    return new PushAlertsModule_ProvidePushAlertsPresenterFactory(module);
  }

  /**
   * Calls the module again on every call, and the factory caches nothing, so any sharing of one
   * presenter instance is up to the module or the component that uses this factory.
   */
  public static PushAlertsPresenter providePushAlertsPresenter(PushAlertsModule instance) {
    return Preconditions.checkNotNull(
        instance.providePushAlertsPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
