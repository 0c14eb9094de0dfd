package com.weather.pangea.layer.overlay;

import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Removes duplicate {@link Feature}s based on {@link Feature#getValidTime()}. That is, given a collection of features, we only want the one closest
 * to the current time.
 */
class FeatureTimeDedupper {

    /**
     * Maps each ID to the valid time nearest timeMillis. Features lacking an ID or a valid time
     * take no part.
     */
    private Map<String, Long> buildTimeMap(Collection<Feature> features, long timeMillis) {
        final Map<String, Long> result = new HashMap<>(features.size());

        for (Feature feature : features) {
            final String id = feature.getId();
            final Long validTime = feature.getValidTime();

            if (id == null || validTime == null) {
                // We can leave objects without IDs untouched
                continue;
            }

            final long distanceToTime = Math.abs(timeMillis - validTime);

            final Long closestValidTimeSoFar = result.get(id);
            if (closestValidTimeSoFar == null) {
                // First time we've seen this feature, so it is closest
                result.put(id, validTime);
                continue;
            }

            final long oldDistance = Math.abs(timeMillis - closestValidTimeSoFar);

            // Ties go to the later time. At time 100, valid times 90 and 110 both resolve to 110,
            // in either order.
            if (distanceToTime < oldDistance ||
                    // Prefer the later valid time if they're equidistant.
                    distanceToTime == oldDistance && timeMillis > closestValidTimeSoFar) {
                result.put(id, validTime);
            }
        }

        return result;

    }

    /**
     * Filter the collection of {@link Feature}s to the one closest to the given time for each ID. Features without an ID are kept.
     */
    Collection<Feature> dedup(Collection<Feature> features, long timeMillis) {
        final Map<String, Long> chosenBuckets = buildTimeMap(features, timeMillis);

        final Collection<Feature> result = new ArrayList<>(features.size());

        for (Feature feature : features) {

            // If no id just let it through
            if (feature.getId() != null) {
                final String id = feature.getId();
                final Long chosenOne = chosenBuckets.get(id);

                // Drops every feature whose valid time is not the chosen one for its ID. Several
                // features sharing the ID and the chosen time all pass.
                if (!ObjectUtils.equalsWithNull(feature.getValidTime(), chosenOne)) {
                    continue;
                }
            }

            result.add(feature);
        }

        return result;
    }

}
