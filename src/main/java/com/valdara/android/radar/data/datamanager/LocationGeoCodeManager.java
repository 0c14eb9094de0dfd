/*
 * Fills in place details for a LocationInfo from a reverse geocode lookup. updateLocationInfo
 * stores the caller's object and runs doUpdateData, which cancels any pending request and asks the
 * GeoCodeRequester for the stored latitude and longitude. The response listener writes name,
 * postal code, country, country code, admin district code and city into that same stored object,
 * then publishes it with setData. When the geocode or its location is missing, or the request
 * fails, the object is published unchanged, and a failure also notifies listeners. The stored
 * locationInfo is the state that the request and its callbacks share.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.data.datarequesters.GeoCodeRequester;
import com.valdara.android.radar.data.geocode.GeoCode;
import com.valdara.android.radar.logging.LogUtils;

import javax.annotation.Nonnull;

public class LocationGeoCodeManager extends AbstractAutoCleanupDataManager<LocationInfo> {

    private final GeoCodeRequester geoCodeRequester;
    /**
     * Set by updateLocationInfo and changed in place by the success callback. It is null until the
     * first update, and while it is null doUpdateData returns without requesting.
     */
    private LocationInfo locationInfo;

    LocationGeoCodeManager() {
        GeoCodeRequester.ResponseListener responseListener = new GeoCodeRequester.ResponseListener() {
            @Override
            public void onSuccessfulResponse(GeoCode geoCode) {
                LogUtils.e(tag, "onSuccessfulResponse :: geoCode = "+ geoCode);
                if (geoCode != null && geoCode.getLocation() != null) {
                    locationInfo.setName(geoCode.getLocation().getDisplayName());
                    locationInfo.setZipCode(geoCode.getLocation().getPostalCode());
                    locationInfo.setCountry(geoCode.getLocation().getCountry());
                    locationInfo.setCountryCode(geoCode.getLocation().getCountryCode());
                    locationInfo.setStateName(geoCode.getLocation().getAdminDistrictCode());
                    locationInfo.setCity(geoCode.getLocation().getCity());

                    setData(locationInfo);
                } else {
                    setData(locationInfo);
                }
            }

            @Override
            public void onFailedResponse(Exception exception) {
                LogUtils.e(tag, "onFailedResponse :: Error while getting the geocode response", exception);
                setData(locationInfo);
                notifyListenersLoadingFailed();
            }
        };

        geoCodeRequester = new GeoCodeRequester(responseListener);
    }

    @Override
    void doUpdateData() {
        if (locationInfo == null) {
            LogUtils.w(tag, "doUpdateData :: skipping, location info is null");
            return;
        }

        geoCodeRequester.cancelRequest();
        geoCodeRequester.fetchData(locationInfo.getLatitude(), locationInfo.getLongitude());
    }

    public void updateLocationInfo(@Nonnull LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
        doUpdateData();
    }

}
