/*
 * Adapts the module's provider method to a Factory: each get() delegates to the static helper,
 * which calls the module and rejects a null result with NullPointerException. No caching happens
 * here; the component wraps this factory in DoubleCheck to keep one presenter.
 */
package com.valdara.android.radar.ui.inapp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InAppPurchaseDetailScreenModule_ProvideInAppPurchaseDetailScreenPresenterFactory
    implements Factory<InAppPurchaseDetailScreenPresenter> {
  private final InAppPurchaseDetailScreenModule module;

  public InAppPurchaseDetailScreenModule_ProvideInAppPurchaseDetailScreenPresenterFactory(
      InAppPurchaseDetailScreenModule module) {
    this.module = module;
  }

  @Override
  public InAppPurchaseDetailScreenPresenter get() {
    return provideInAppPurchaseDetailScreenPresenter(module);
  }

  public static InAppPurchaseDetailScreenModule_ProvideInAppPurchaseDetailScreenPresenterFactory
      create(InAppPurchaseDetailScreenModule module) {
    return new InAppPurchaseDetailScreenModule_ProvideInAppPurchaseDetailScreenPresenterFactory(
        module);
  }

  /**
   * Static, so a caller holding only a module gets a null-checked presenter without creating a
   * factory.
   */
  public static InAppPurchaseDetailScreenPresenter provideInAppPurchaseDetailScreenPresenter(
      InAppPurchaseDetailScreenModule instance) {
    return Preconditions.checkNotNull(
        instance.provideInAppPurchaseDetailScreenPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
