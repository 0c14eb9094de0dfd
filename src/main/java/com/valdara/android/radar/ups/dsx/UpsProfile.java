package com.valdara.android.radar.ups.dsx;

import android.content.Context;

import androidx.annotation.Nullable;

import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.push.ProductType;
import com.valdara.android.radar.ups.UpsConstants;

import java.util.Objects;

/**
 * The profile kit's UPS profile, looked up by the app's locations and alert products. A saved
 * location goes to UPS with its location key (what LocationInfo.equals compares) as its loc.
 */
public class UpsProfile extends com.weather.android.profilekit.ups.dsx.UpsProfile {

    public static String getLocationKey(LocationInfo locationInfo) {
        return locationInfo.getLocKey();
    }

    @Nullable
    public String getLocationId(LocationInfo locationInfo) {
        return getLocationId(getLocationKey(locationInfo));
    }

    /**
     * This installation's service of that product for the location, or null. Severe services carry
     * no product name (see UpsServiceManager.getServiceDoc).
     */
    @Nullable
    public UpsService getLocationService(Context context, LocationInfo locationInfo, ProductType productType) {
        final String upsLocationId = getLocationId(locationInfo);
        if (upsLocationId == null) {
            return null;
        }
        final String endpointId = UpsConstants.getUpsEndPointId(context);
        final String product = productType == ProductType.SEVERE ? null : productType.getProductName();
        for (com.weather.android.profilekit.ups.dsx.UpsService service : getServices()) {
            final UpsService.UpsServiceDoc doc = service.getDoc();
            if (doc != null && upsLocationId.equals(doc.getLocation()) && endpointId.equals(doc.getEndpoint())
                    && Objects.equals(product, doc.getProduct())) {
                return new UpsService(service.getId(), doc);
            }
        }
        return null;
    }

    @Nullable
    public String getLocationServiceId(Context context, LocationInfo locationInfo, ProductType productType) {
        final UpsService service = getLocationService(context, locationInfo, productType);
        return service == null ? null : service.getId();
    }
}
