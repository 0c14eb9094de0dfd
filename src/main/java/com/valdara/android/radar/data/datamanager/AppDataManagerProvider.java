/*
 * Holds the app's data managers, filling its own fields through the app injector during
 * construction and handing them out through getters. It also tracks whether polling has started,
 * so start and stop calls reach TurboDataManager only when that state changes. No other manager is
 * started or stopped here.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.logging.LogUtils;

import javax.inject.Inject;

/**
 * This IoC container contains all application big data managers.
 * <p/>
 */
public class AppDataManagerProvider {

  private static final String TAG = "AppDataManagerHolder";

  @Inject
  LocationGeoCodeManager locationGeoCodeManager;

  @Inject
  TurboDataManager turboDataManager;

  @Inject
  SearchDataManager searchDataManager;

  @Inject
  G8AlertsDataManager g8AlertsDataManager;

  @Inject
  PrecipFifteenMinuteDataManager precipFifteenMinuteDataManager;

  @Inject
  AdsConfigurationDataManager adsConfigurationDataManager;

  @Inject
  AdFactualDataManager adFactualDataManager;

  @Inject
  AdWeatherFxDataManager adWeatherFxDataManager;

  @Inject
  WeatherForecastDataManager weatherForecastDataManager;

  @Inject
  SunForecastDataManager sunForecastDataManager;

  /**
   * Volatile, so a change made on one thread is seen by reads on another; it starts false, so the
   * first start call goes ahead.
   */
  private volatile boolean pollingStarted;

  public AppDataManagerProvider() {
    ComponentsInjectors.injector(AppComponentsInjector.class).inject(AppDataManagerProvider.this);
  }

  public G8AlertsDataManager getG8AlertsDataManager() {
    return g8AlertsDataManager;
  }

  public LocationGeoCodeManager getLocationGeoCodeManager() {
    return locationGeoCodeManager;
  }

  public TurboDataManager getTurboDataManager() {
    return turboDataManager;
  }

  public SearchDataManager getSearchDataManager() {
    return searchDataManager;
  }

  public PrecipFifteenMinuteDataManager getPrecipFifteenMinuteDataManager() {
    return precipFifteenMinuteDataManager;
  }

  public AdsConfigurationDataManager getAdsConfigurationDataManager() {
    return adsConfigurationDataManager;
  }

  public AdFactualDataManager getAdFactualDataManager() {
    return adFactualDataManager;
  }

  public AdWeatherFxDataManager getAdWeatherFxDataManager() {
    return adWeatherFxDataManager;
  }

  public WeatherForecastDataManager getWeatherForecastDataManager() {
    return weatherForecastDataManager;
  }

  public SunForecastDataManager getSunForecastDataManager() {
    return sunForecastDataManager;
  }

  /**
   * A repeated call only logs a warning; the flag is set after startDataPolling returns, so if
   * that call throws, the flag stays false and a later call tries again.
   */
  public void startDataPollingIfNecessary() {
    if (pollingStarted) {
      LogUtils.w(TAG, "startDataPollingIfNecessary :: skipping, polling already started");
      return;
    }

    turboDataManager.startDataPolling();
    pollingStarted = true;
  }

  /**
   * Works like the start method: it is skipped with a warning unless polling was started, and the
   * flag is cleared only after stopDataPolling returns.
   */
  public void stopDataPollingIfNecessary() {
    if (!pollingStarted) {
      LogUtils.w(TAG, "stopDataPollingIfNecessary :: skipping, polling already stopped");
      return;
    }

    turboDataManager.stopDataPolling();
    pollingStarted = false;
  }
}
