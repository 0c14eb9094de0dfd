/*
 * Dagger module that stores one request's coordinates and day count. It combines them with the
 * service, key, language and unit setting from the parent component to produce the forecast
 * Observable.
 */
package com.valdara.android.radar.data.forecast;

import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.RequestScope;
import com.valdara.android.radar.net.NDaysForecastService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import rx.Observable;

@Module
public class NDaysForecastModule {

  private double latitude;
  private double longitude;
  private int numberOfDays;

  private NDaysForecastModule(double latitude, double longitude, int numberOfDays) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.numberOfDays = numberOfDays;
  }

  @RequestScope
  @Provides
  Observable<NDaysForecast> provideNDaysForecastObservable(NDaysForecastService nDaysForecastService, @Named("TwcApiKey") String twcApiKey, @Named("TwcApiLanguage") String twcApiLanguage, UnitsSettings unitsSettings) {
    // Arguments go in the service's order, with the key last. For example, locationLatLng(52.5,
    // 13.4) and numberOfDays(5) give loadNDaysForecast(52.5, 13.4, 5, language, label, key). The
    // unit label is read at this moment.
    return nDaysForecastService.loadNDaysForecast(latitude, longitude, numberOfDays, twcApiLanguage, unitsSettings.getUnits().getLabel(), twcApiKey);
  }

  /**
   * Setters left uncalled keep 0.0 and 0, and build checks nothing.
   */
  public static class Builder {

    private double latitude;
    private double longitude;
    private int numberOfDays;

    public Builder locationLatLng(double latitude, double longitude) {
      this.latitude = latitude;
      this.longitude = longitude;
      return this;
    }

    public Builder numberOfDays(int numberOfDays) {
      this.numberOfDays = numberOfDays;
      return this;
    }

    public NDaysForecastModule build() {
      return new NDaysForecastModule(latitude, longitude, numberOfDays);
    }
  }
}
