/*
 * Fills the injected fields of the map style settings activity from two providers: the settings
 * holder declared on the base activity and the screen presenter. create and the constructor only
 * store the providers. Each injectMembers call asks both providers for a value and writes them,
 * base field first. injectPresenter can also be called on its own to set just the presenter.
 */
package com.valdara.android.radar.ui.settings.map.style;

import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapStyleSettingsScreenActivity_MembersInjector
    implements MembersInjector<MapStyleSettingsScreenActivity> {
  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<MapStyleSettingsScreenPresenter> presenterProvider;

  public MapStyleSettingsScreenActivity_MembersInjector(
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<MapStyleSettingsScreenPresenter> presenterProvider) {
    this.appSettingsHolderProvider = appSettingsHolderProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MapStyleSettingsScreenActivity> create(
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<MapStyleSettingsScreenPresenter> presenterProvider) {
    return new MapStyleSettingsScreenActivity_MembersInjector(
        appSettingsHolderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MapStyleSettingsScreenActivity instance) {
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(instance, appSettingsHolderProvider.get());
    // Assigns the package-private field directly, which is why that field in the activity cannot
    // be private.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      MapStyleSettingsScreenActivity instance, MapStyleSettingsScreenPresenter presenter) {
    instance.presenter = presenter;
  }
}
