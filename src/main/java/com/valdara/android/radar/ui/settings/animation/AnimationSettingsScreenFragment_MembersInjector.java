/*
 * Dagger members injector that fills AnimationSettingsScreenFragment's presenter field from the
 * provider given at construction. Unlike the activity's injector, it sets no base-class field
 * first.
 */
package com.valdara.android.radar.ui.settings.animation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnimationSettingsScreenFragment_MembersInjector
    implements MembersInjector<AnimationSettingsScreenFragment> {
  private final Provider<AnimationSettingsScreenPresenter> presenterProvider;

  public AnimationSettingsScreenFragment_MembersInjector(
      Provider<AnimationSettingsScreenPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AnimationSettingsScreenFragment instance) {
    // Takes one value from the provider for each injection.
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<AnimationSettingsScreenFragment> create(
      Provider<AnimationSettingsScreenPresenter> presenterProvider) {
    return new AnimationSettingsScreenFragment_MembersInjector(presenterProvider);
  }

  /**
   * Writes the field directly, which works because presenter is package-private in the same
   * package.
   */
  public static void injectPresenter(
      AnimationSettingsScreenFragment instance,
      AnimationSettingsScreenPresenter presenter) {
    instance.presenter = presenter;
  }
}
