/*
 * Keeps persisted LocationInfo objects in a HashMap keyed by id, and answers lookups by id, by
 * Type and by exact coordinates. One instance is shared by the location components that
 * LocationInfoManagerImpl builds. Nothing here synchronizes access to the map.
 */
package com.valdara.android.radar.app.location;

import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * Internal in-memory storage for location infos and the ability to query data.
 */
class LocationInfoCache {

    /**
     * Starts with capacity 2; the map grows as entries are added.
     */
    private final Map<Integer, LocationInfo> locationInfoMap = new HashMap<Integer, LocationInfo>(2);

    void putLocationInfo(@Nonnull LocationInfo locationInfo) {
        // Null and unpersisted instances are skipped without error; an instance whose id is
        // already present replaces the earlier entry.
        if (locationInfo != null && locationInfo.isPersisted()) {
            locationInfoMap.put(locationInfo.getId(), locationInfo);
        }
    }

    LocationInfo getLocationInfo(@Nonnull Integer id) {
        Preconditions.checkNotNull(id, "id cannot be null");
        return locationInfoMap.get(id);
    }

    @Nonnull
    Set<Integer> getIds() {
        // Returns the map's live key view, so later puts and removes show through it, and removing
        // a key from it removes that cache entry.
        return locationInfoMap.keySet();
    }

    void removeLocationInfo(@Nonnull Integer id) {
        locationInfoMap.remove(id);
    }

    @Nonnull
    List<LocationInfo> findLocationInfosByType(LocationInfo.Type type) {
        Preconditions.checkNotNull(type, "type cannot be null");
        List<LocationInfo> resultList = new ArrayList<LocationInfo>();
        Collection<LocationInfo> infos = locationInfoMap.values();
        for (LocationInfo info : infos) {
            if (type == info.getType()) {
                resultList.add(info);
            }
        }
        return resultList;
    }

    @CheckForNull
    LocationInfo findLocationInfo(@Nonnull LocationInfo locationInfo) {
        Preconditions.checkNotNull(locationInfo, "locationInfo cannot be null");
        for (LocationInfo info : locationInfoMap.values()) {
            if (info.getLatitude() == locationInfo.getLatitude()
                    && info.getLongitude() == locationInfo.getLongitude()) {
                return info;
            }
        }
        return null;
    }

    void clear() {
        locationInfoMap.clear();
    }
}
