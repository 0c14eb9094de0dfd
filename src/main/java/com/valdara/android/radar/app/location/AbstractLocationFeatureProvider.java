/*
 * Caches one BaseLocationFeature per string identifier and builds missing ones lazily through the
 * subclass's createLocationFeature. Every read and write of the map synchronizes on the map
 * itself, so lookups, bulk registration and key snapshots never interleave.
 */
package com.valdara.android.radar.app.location;

import com.google.common.base.Preconditions;
import com.valdara.android.radar.logging.LogUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

abstract class AbstractLocationFeatureProvider implements LocationFeatureProvider {
    protected final String tag = getClass().getSimpleName();

    private final Map<String, BaseLocationFeature> locationFeatureMap =
            new HashMap<String, BaseLocationFeature>();

    @Override
    public BaseLocationFeature getLocationFeature(@Nonnull final String identifier) {
        Preconditions.checkNotNull(identifier, "identifier cannot be null");

        synchronized (locationFeatureMap) {
            BaseLocationFeature locationFeature = locationFeatureMap.get(identifier);
            if (null == locationFeature) {
                locationFeature = createLocationFeature(identifier);
                locationFeatureMap.put(identifier, locationFeature);
            }
            return locationFeature;
        }
    }

    /**
     * Unlike getLocationFeature, this replaces any feature already mapped to an identifier with a
     * freshly created one. An empty set changes nothing.
     */
    void registerComponents(@Nonnull final Set<String> identifiers) {
        Preconditions.checkNotNull(identifiers, "identifiers cannot be null");

        LogUtils.d(tag, "registerComponents :: identifiers = " + identifiers);
        synchronized (locationFeatureMap) {
            for (String identifier : identifiers) {
                locationFeatureMap.put(identifier, createLocationFeature(identifier));
            }
        }
    }

    Set<String> getIdentifiers() {
        // Returns a read-only copy of the keys, taken under the map lock.
        synchronized (locationFeatureMap) {
            return Collections.unmodifiableSet(new HashSet<String>(locationFeatureMap.keySet()));
        }
    }

    @Nonnull
    abstract BaseLocationFeature createLocationFeature(@Nonnull final String identifier);

    abstract void clear();
}
