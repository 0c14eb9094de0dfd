/*
 * Supplies the geocode request Observable for one pair of coordinates. Builder collects the
 * latitude and longitude, build() fixes them in a module instance, and the @Provides method joins
 * them into a query string and calls GeoCodeService with the injected language, request type and
 * key.
 */
package com.valdara.android.radar.data.geocode;

import com.valdara.android.radar.data.RequestScope;
import com.valdara.android.radar.net.GeoCodeService;

import dagger.Provides;

import javax.inject.Named;

import rx.Observable;

@dagger.Module
public class GeoCodeModule {

  private Double latitude;
  private Double longitude;

  private GeoCodeModule(Double latitude, Double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  @RequestScope
  @Provides
  Observable<GeoCode> provideGeoCodeRequestObservable(GeoCodeService geoCodeService,
                                                 @Named("TwcApiKey") String twcApiKey,
                                                 @Named("TwcApiLanguage") String twcLanguage,
                                                 @Named("RequestType") String requestType) {

    // Joins the boxed Doubles with a comma; for example, 51.5 and -0.12 give "51.5,-0.12". The
    // language and type go before the key, an order that differs from this method's own
    // parameters.
    return geoCodeService.loadGeoCode(latitude + "," + longitude, twcLanguage, requestType, twcApiKey);
  }

  public static class Builder {

    private Double latitude;
    private Double longitude;

    /**
     * Must be called before build() for the query to carry numbers; until then both fields stay
     * null.
     */
    public Builder coordinates(Double latitudeParam, Double longitudeParam) {
      this.latitude = latitudeParam;
      this.longitude = longitudeParam;
      return this;
    }

    public GeoCodeModule build() {
      return new GeoCodeModule(latitude,longitude);
    }
  }
}
