/*
 * Dagger factory that produces AboutScreenPresenter by delegating to
 * SettingsScreenModule.provideAboutScreenPresenter. Both get and the static helper take that same
 * path, and the helper rejects a null result.
 */
package com.valdara.android.radar.ui.settings;

import com.valdara.android.radar.ui.settings.about.AboutScreenPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsScreenModule_ProvideAboutScreenPresenterFactory implements Factory<AboutScreenPresenter> {
  private final SettingsScreenModule module;

  public SettingsScreenModule_ProvideAboutScreenPresenterFactory(SettingsScreenModule module) {
    this.module = module;
  }

  @SuppressWarnings("unchecked")
  @Override
  public AboutScreenPresenter get() {
    return provideAboutScreenPresenter(module);
  }

  public static SettingsScreenModule_ProvideAboutScreenPresenterFactory create(SettingsScreenModule module) {
    return new SettingsScreenModule_ProvideAboutScreenPresenterFactory(module);
  }

  public static AboutScreenPresenter provideAboutScreenPresenter(SettingsScreenModule instance) {
    // checkNotNull throws NullPointerException with this message if the module returns null,
    // because the provider method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideAboutScreenPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
