/*
 * Keeps only features whose geographic center lies within a fixed radius of a movable center
 * point. The radius is converted to nautical miles once and compared with LatLng.distanceTo. The
 * screen bounds passed to filter are not used.
 */
package com.weather.pangea.layer.overlay;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.util.measurements.DistanceUnit;

import java.util.ArrayList;
import java.util.List;

public class DistanceFeatureFilterer implements FeatureFilterer {

    private LatLng center;
    private final double nauticalMiles;

    public DistanceFeatureFilterer(LatLng center,
            double distance, DistanceUnit distanceUnit) {
        // Zero is accepted, which keeps only features sitting exactly on the center. Negative
        // distances are rejected.
        Preconditions.checkArgument(distance >= 0d, "distance must be positive",
                distance);
        Preconditions.checkNotNull(distanceUnit, "distanceUnit cannot be null");
        this.center = Preconditions.checkNotNull(center, "center cannot be null");
        this.nauticalMiles = distanceUnit.toNauticalMiles(distance);
    }

    @Override
    public List<Feature> filter(List<Feature> features, ScreenBounds screenBounds) {
        List<Feature> filteredFeatures = new ArrayList<>(features.size());

        for (Feature feature : features) {
            // The comparison is inclusive, so a feature exactly at the radius is kept.
            if (center.distanceTo(feature.getGeoCenter()) <= nauticalMiles) {
                filteredFeatures.add(feature);
            }
        }

        return filteredFeatures;
    }

    /**
     * Only the center can change after construction; the radius stays fixed.
     */
    public void setCenter(LatLng center) {
        this.center = Preconditions.checkNotNull(center, "center cannot be null");
    }
}
