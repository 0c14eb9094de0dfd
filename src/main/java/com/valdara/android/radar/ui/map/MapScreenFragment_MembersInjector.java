/*
 * Fills the three injectable fields of a MapScreenFragment, the app Context, the
 * MapScreenPresenter and the PangeaConfig, from Dagger providers. The constructor or create only
 * stores the providers; injectMembers then calls get on each once and hands the value to the
 * matching static setter, which writes the field directly. Those fields must therefore stay
 * visible to this package, and the fragment cannot rely on them until injection has run.
 */
package com.valdara.android.radar.ui.map;

import android.content.Context;

import com.weather.pangea.PangeaConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapScreenFragment_MembersInjector implements MembersInjector<MapScreenFragment> {
  private final Provider<Context> appContextProvider;

  private final Provider<MapScreenPresenter> mapPresenterProvider;

  private final Provider<PangeaConfig> pangeaConfigProvider;

  public MapScreenFragment_MembersInjector(
      Provider<Context> appContextProvider,
      Provider<MapScreenPresenter> mapPresenterProvider,
      Provider<PangeaConfig> pangeaConfigProvider) {
    this.appContextProvider = appContextProvider;
    this.mapPresenterProvider = mapPresenterProvider;
    this.pangeaConfigProvider = pangeaConfigProvider;
  }

  public static MembersInjector<MapScreenFragment> create(
      Provider<Context> appContextProvider,
      Provider<MapScreenPresenter> mapPresenterProvider,
      Provider<PangeaConfig> pangeaConfigProvider) {
    return new MapScreenFragment_MembersInjector(
        appContextProvider, mapPresenterProvider, pangeaConfigProvider);
  }

  @Override
  public void injectMembers(MapScreenFragment instance) {
    // Each call takes values from the providers in this fixed order; whether they are new or
    // shared objects depends on how each binding is scoped.
    injectAppContext(instance, appContextProvider.get());
    injectMapPresenter(instance, mapPresenterProvider.get());
    injectPangeaConfig(instance, pangeaConfigProvider.get());
  }

  public static void injectAppContext(MapScreenFragment instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectMapPresenter(
      MapScreenFragment instance, MapScreenPresenter mapPresenter) {
    instance.mapPresenter = mapPresenter;
  }

  public static void injectPangeaConfig(
      MapScreenFragment instance, PangeaConfig pangeaConfig) {
    instance.pangeaConfig = pangeaConfig;
  }
}
