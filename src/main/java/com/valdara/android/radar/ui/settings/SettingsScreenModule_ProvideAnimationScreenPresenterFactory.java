/*
 * Dagger factory for AnimationSettingsScreenPresenter. get delegates to the static helper, which
 * calls the module's provider method on the given module instance and refuses a null return.
 */
package com.valdara.android.radar.ui.settings;

import com.valdara.android.radar.ui.settings.animation.AnimationSettingsScreenPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsScreenModule_ProvideAnimationScreenPresenterFactory implements Factory<AnimationSettingsScreenPresenter> {
  private final SettingsScreenModule module;

  public SettingsScreenModule_ProvideAnimationScreenPresenterFactory(SettingsScreenModule module) {
    this.module = module;
  }

  @SuppressWarnings("unchecked")
  @Override
  public AnimationSettingsScreenPresenter get() {
    // No caching happens here: each get call reaches the module again, so any single-instance
    // behaviour has to come from outside this class.
    return provideAnimationScreenPresenter(module);
  }

  public static SettingsScreenModule_ProvideAnimationScreenPresenterFactory create(SettingsScreenModule module) {
    return new SettingsScreenModule_ProvideAnimationScreenPresenterFactory(module);
  }

  public static AnimationSettingsScreenPresenter provideAnimationScreenPresenter(SettingsScreenModule instance) {
    return Preconditions.checkNotNull(instance.provideAnimationScreenPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
