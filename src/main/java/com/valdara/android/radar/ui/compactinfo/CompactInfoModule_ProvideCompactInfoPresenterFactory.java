/*
 * Adapts CompactInfoModule.provideCompactInfoPresenter to Dagger's Factory interface. Each get
 * call asks the module again, and the module builds a new presenter every time.
 */
package com.valdara.android.radar.ui.compactinfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompactInfoModule_ProvideCompactInfoPresenterFactory implements Factory<CompactInfoWithTitlePresenter> {
  private final CompactInfoModule module;

  public CompactInfoModule_ProvideCompactInfoPresenterFactory(CompactInfoModule module) {
    this.module = module;
  }

  @Override
  public CompactInfoWithTitlePresenter get() {
    return provideCompactInfoPresenter(module);
  }

  public static CompactInfoModule_ProvideCompactInfoPresenterFactory create(
      CompactInfoModule module) {
    return new CompactInfoModule_ProvideCompactInfoPresenterFactory(module);
  }

  /**
   * Throws a NullPointerException carrying the message if the module ever returns null instead of
   * a presenter.
   */
  public static CompactInfoWithTitlePresenter provideCompactInfoPresenter(CompactInfoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCompactInfoPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
