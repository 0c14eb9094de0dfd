/*
 * Read view of saved locations as favorites, recents and the full list, none of them null.
 */
package com.valdara.android.radar.app.location;

import java.util.List;

import javax.annotation.Nonnull;

public interface SavedLocationsData {
    @Nonnull
    List<LocationInfo> getFavorites();

    @Nonnull
    List<LocationInfo> getRecents();

    @Nonnull
    List<LocationInfo> getSavedLocations();
}
