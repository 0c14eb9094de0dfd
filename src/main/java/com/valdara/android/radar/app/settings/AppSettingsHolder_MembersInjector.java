/*
 * Dagger members injector that assigns all six settings fields of an AppSettingsHolder from six
 * providers. injectMembers reads each provider once per call, in this order: state, theme, units,
 * layer group, last push id, sunset banner. It hands each value to a matching static inject method
 * that writes one field. The static methods also let a caller set a single field directly without
 * providers. The fields written must stay package-visible in this package for these assignments to
 * compile.
 */
package com.valdara.android.radar.app.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppSettingsHolder_MembersInjector implements MembersInjector<AppSettingsHolder> {
  private final Provider<AppStateSettings> appStateSettingsProvider;

  private final Provider<AppThemeSettings> appThemeSettingsProvider;

  private final Provider<UnitsSettings> unitsSettingsProvider;

  private final Provider<CurrentAppLayerGroupSettings> currentAppLayerGroupSettingsProvider;

  private final Provider<LastPushIdSettings> lastPushIdSettingsProvider;

  private final Provider<SunsetBannerSettings> sunsetBannerSettingsProvider;

  /**
   * The providers are stored, not resolved, so no settings object is obtained until injectMembers
   * runs.
   */
  public AppSettingsHolder_MembersInjector(Provider<AppStateSettings> appStateSettingsProvider,
      Provider<AppThemeSettings> appThemeSettingsProvider,
      Provider<UnitsSettings> unitsSettingsProvider,
      Provider<CurrentAppLayerGroupSettings> currentAppLayerGroupSettingsProvider,
      Provider<LastPushIdSettings> lastPushIdSettingsProvider,
      Provider<SunsetBannerSettings> sunsetBannerSettingsProvider) {
    this.appStateSettingsProvider = appStateSettingsProvider;
    this.appThemeSettingsProvider = appThemeSettingsProvider;
    this.unitsSettingsProvider = unitsSettingsProvider;
    this.currentAppLayerGroupSettingsProvider = currentAppLayerGroupSettingsProvider;
    this.lastPushIdSettingsProvider = lastPushIdSettingsProvider;
    this.sunsetBannerSettingsProvider = sunsetBannerSettingsProvider;
  }

  /**
   * Static counterpart of the constructor, typed as MembersInjector so callers depend only on the
   * interface.
   */
  public static MembersInjector<AppSettingsHolder> create(
      Provider<AppStateSettings> appStateSettingsProvider,
      Provider<AppThemeSettings> appThemeSettingsProvider,
      Provider<UnitsSettings> unitsSettingsProvider,
      Provider<CurrentAppLayerGroupSettings> currentAppLayerGroupSettingsProvider,
      Provider<LastPushIdSettings> lastPushIdSettingsProvider,
      Provider<SunsetBannerSettings> sunsetBannerSettingsProvider) {
    return new AppSettingsHolder_MembersInjector(appStateSettingsProvider, appThemeSettingsProvider, unitsSettingsProvider, currentAppLayerGroupSettingsProvider, lastPushIdSettingsProvider, sunsetBannerSettingsProvider);
  }

  @Override
  public void injectMembers(AppSettingsHolder instance) {
    // Each get() runs just before its own write. If a provider throws, the fields assigned before
    // it keep their new values and the later ones keep their old ones.
    injectAppStateSettings(instance, appStateSettingsProvider.get());
    injectAppThemeSettings(instance, appThemeSettingsProvider.get());
    injectUnitsSettings(instance, unitsSettingsProvider.get());
    injectCurrentAppLayerGroupSettings(instance, currentAppLayerGroupSettingsProvider.get());
    injectLastPushIdSettings(instance, lastPushIdSettingsProvider.get());
    injectSunsetBannerSettings(instance, sunsetBannerSettingsProvider.get());
  }

  /**
   * Assigns without a null check, so a null value is stored as is.
   */
  public static void injectAppStateSettings(AppSettingsHolder instance,
      AppStateSettings appStateSettings) {
    instance.appStateSettings = appStateSettings;
  }

  public static void injectAppThemeSettings(AppSettingsHolder instance,
      AppThemeSettings appThemeSettings) {
    instance.appThemeSettings = appThemeSettings;
  }

  public static void injectUnitsSettings(AppSettingsHolder instance, UnitsSettings unitsSettings) {
    instance.unitsSettings = unitsSettings;
  }

  public static void injectCurrentAppLayerGroupSettings(AppSettingsHolder instance,
      CurrentAppLayerGroupSettings currentAppLayerGroupSettings) {
    instance.currentAppLayerGroupSettings = currentAppLayerGroupSettings;
  }

  public static void injectLastPushIdSettings(AppSettingsHolder instance,
      LastPushIdSettings lastPushIdSettings) {
    instance.lastPushIdSettings = lastPushIdSettings;
  }

  public static void injectSunsetBannerSettings(AppSettingsHolder instance,
      SunsetBannerSettings sunsetBannerSettings) {
    instance.sunsetBannerSettings = sunsetBannerSettings;
  }
}
