/*
 * Holds the locations for one request and combines them with the key, language, request type and
 * unit label into the Observable from TurboListService.loadTurboList. A module can only be made
 * through Builder, which checks nothing, so a null or empty list fails only when the Observable is
 * provided.
 */
package com.valdara.android.radar.data.turbolist;

import com.google.common.base.Preconditions;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.RequestScope;
import com.valdara.android.radar.data.turbo.Turbo;
import com.valdara.android.radar.net.TurboListService;

import dagger.Provides;

import java.util.List;
import java.util.Locale;

import javax.inject.Named;

import rx.Observable;

@dagger.Module
public class TurboListModule {

  private List<LatLng> geocodeList;

  private TurboListModule(List<LatLng> geocodeList) {
    this.geocodeList = geocodeList;
  }

  @RequestScope
  @Provides
  Observable<List<Turbo>> provideTurboListRequestObservable(
      TurboListService turboListService,
      @Named("TwcApiKey") String twcApiKey,
      @Named("TwcApiLanguage") String language,
      @Named("RequestType") String requestType,
      UnitsSettings unit) {
    // The service takes its arguments in a different order from this method's parameters
    // (locations, language, type, key, units), so keep them in step when editing.
    return turboListService.loadTurboList(
        getGeoCodeList(geocodeList),
        language,
        requestType,
        twcApiKey,
        unit.getUnits().getLabel()
    );
  }

  private String getGeoCodeList(List<LatLng> geocodeList) {
    Preconditions.checkNotNull(geocodeList);

    String result = "";
    int listSize = geocodeList.size();

    // An empty list throws IllegalArgumentException; a null list has already thrown
    // NullPointerException above.
    if (listSize == 0) {
      throw new IllegalArgumentException("The lat lng list has an invalid size");
    }

    // Locations are joined with ';' as separator
    for (int i = 0; i < listSize; i++) {
      if (i != 0) {
        result += ";";
      }
      // For example, points (40.7128, -74.006) and (51.5, -0.12) join to
      // "40.71,-74.01;51.50,-0.12"; a null element would appear as "null".
      result += String.valueOf(geocodeList.get(i));
    }
    return result;
  }


  public static class LatLng {

    private double lat;
    private double lng;

    public LatLng(double latitude, double longitude) {
      this.lat = latitude;
      this.lng = longitude;
    }

    @Override
    public String toString() {
      // Locale.US keeps '.' as the decimal mark, so the ',' between latitude and longitude is
      // never confused with a decimal comma.
      return String.format(
              Locale.US,
              "%.2f,%.2f",
              lat,
              lng
      );
    }

  }

  public static class Builder {

    private List<LatLng> geocodeList;

    public Builder geocodeList(List<LatLng> geocodeList) {
      this.geocodeList = geocodeList;
      return this;
    }

    public TurboListModule build() {
      return new TurboListModule(geocodeList);
    }
  }

}
