/*
 * Holds a fetched profile and answers lookups over it. A saved location is found by the app's
 * location id, and its UPS id then selects an alert service. The list getters put an empty list in
 * place of a missing one, so the lookups can loop without null checks.
 */
package com.weather.android.profilekit.ups.dsx;

import androidx.annotation.Nullable;

import com.weather.android.profilekit.consent.api.ConsentApiAdapter;

import java.util.Collections;
import java.util.List;

/**
 * A user's UPS profile, as GET p/ returns it.
 */
public class UpsProfile {
    private String userId;
    private List<ConsentApiAdapter> consents;
    private List<UpsLocation> locations;
    private List<UpsService> services;
    private UpsPreferences preferences;

    public String getUserId() {
        return userId;
    }

    public List<ConsentApiAdapter> getConsents() {
        // Returns the field's own list when present, so changes to it show in the profile.
        return consents == null ? Collections.<ConsentApiAdapter>emptyList() : consents;
    }

    public List<UpsLocation> getLocations() {
        return locations == null ? Collections.<UpsLocation>emptyList() : locations;
    }

    public List<UpsService> getServices() {
        return services == null ? Collections.<UpsService>emptyList() : services;
    }

    @Nullable
    public UpsPreferences getPreferences() {
        return preferences;
    }

    /**
     * The UPS id of the saved location whose loc is the app's location id, or null.
     */
    @Nullable
    public String getLocationId(String locationId) {
        for (UpsLocation location : getLocations()) {
            // Locations without a document are skipped and the first match wins; a null locationId
            // throws here.
            if (location.getDoc() != null && locationId.equals(location.getDoc().getLoc())) {
                return location.getId();
            }
        }
        return null;
    }

    /**
     * The alert service of that type for the saved location, or null.
     */
    @Nullable
    public UpsService getLocationService(String locationId, String alertType) {
        // Services point at the UPS location id, not at the app's id, so the id is translated
        // first. Example: a location with id "u1" and loc "L9" makes getLocationService("L9",
        // "ice") return the first service whose location is "u1" and whose product is "ice".
        final String upsLocationId = getLocationId(locationId);
        if (upsLocationId == null) {
            return null;
        }
        for (UpsService service : getServices()) {
            final UpsService.UpsServiceDoc doc = service.getDoc();
            if (doc != null && upsLocationId.equals(doc.getLocation()) && alertType.equals(doc.getProduct())) {
                return service;
            }
        }
        return null;
    }
}
