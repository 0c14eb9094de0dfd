/*
 * Splits a list of saved location infos into favorites and recents once, at construction, keeping
 * their order. The full list is held by reference, not copied, so later edits to it show through
 * getSavedLocations while the two split lists stay as they were built.
 */
package com.valdara.android.radar.app.location;

import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

class SavedLocationsDataImpl implements SavedLocationsData {

    private final List<LocationInfo> savedLocationInfos;
    private final List<LocationInfo> favorites;
    private final List<LocationInfo> recents;

    SavedLocationsDataImpl(@Nonnull List<LocationInfo> savedLocationInfos) {
        this.savedLocationInfos = Preconditions.checkNotNull(savedLocationInfos, "savedLocationInfos cannot be null");

        favorites = new ArrayList<>();
        recents = new ArrayList<>();

        for (LocationInfo locationInfo : savedLocationInfos) {
            if (locationInfo.isFavorite()) {
                favorites.add(locationInfo);
            } else {
                recents.add(locationInfo);
            }
        }
    }

    @Override
    public List<LocationInfo> getFavorites() {
        return favorites;
    }

    @Override
    public List<LocationInfo> getRecents() {
        return recents;
    }

    @Override
    public List<LocationInfo> getSavedLocations() {
        return savedLocationInfos;
    }

}
