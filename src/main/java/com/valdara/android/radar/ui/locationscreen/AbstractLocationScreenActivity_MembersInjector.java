/*
 * Injects members into the location screen activity with Dagger by taking one AppSettingsHolder
 * from its provider on each injectMembers call and passing it to the base activity's static
 * injector, which sets the inherited field; create is a static factory that does the same as the
 * constructor.
 */
package com.valdara.android.radar.ui.locationscreen;

import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractLocationScreenActivity_MembersInjector implements MembersInjector<AbstractLocationScreenActivity> {
  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  public AbstractLocationScreenActivity_MembersInjector(
      Provider<AppSettingsHolder> appSettingsHolderProvider) {
    this.appSettingsHolderProvider = appSettingsHolderProvider;
  }

  public static MembersInjector<AbstractLocationScreenActivity> create(
      Provider<AppSettingsHolder> appSettingsHolderProvider) {
    return new AbstractLocationScreenActivity_MembersInjector(appSettingsHolderProvider);
  }

  @Override
  public void injectMembers(AbstractLocationScreenActivity instance) {
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(instance, appSettingsHolderProvider.get());
  }
}
