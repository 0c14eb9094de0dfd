/*
 * Entry point to location handling. Each call to get builds a new LocationInfoManagerImpl for the
 * app and the given feature identifiers, which exposes GPS, feature lookup, saved-location editing
 * and saved-location data.
 */
package com.valdara.android.radar.app.location;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.data.DataHolder;

import java.util.Set;

import javax.annotation.Nonnull;

public interface LocationManager {

    static LocationManager get(RadarApp app, Set<String> identifiersOfAllLocationFeatures) {
        return new LocationInfoManagerImpl(app, identifiersOfAllLocationFeatures);
    }

    GpsManager getGpsManager();

    @Nonnull
    LocationFeatureProvider getLocationFeatureProvider();

    SavedLocationInfosEditor getLocationInfosEditor();

    DataHolder<SavedLocationsData> getSavedLocationsHolder();

    void loadAllLocations();

    void deleteAllLocations();
}
