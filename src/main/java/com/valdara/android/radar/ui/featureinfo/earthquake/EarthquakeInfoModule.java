/*
 * Supplies the earthquake presenter, marked with the screen scope so one component holds a single
 * instance.
 */
package com.valdara.android.radar.ui.featureinfo.earthquake;

import dagger.Module;
import dagger.Provides;

@Module
public class EarthquakeInfoModule {

  @Provides
  @EarthquakeInfoScope
  public EarthquakeInfoPresenter provideEarthquakeInfoPresenter() {
    return new EarthquakeInfoPresenter();
  }

}
