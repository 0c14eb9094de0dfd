/*
 * Holds the points of one multi-point shape as a single feature, taking an unmodifiable, non-empty
 * list from its builder. Its bounds come from feeding every point to a bounds builder, and its
 * center is the center of those bounds. A bounds test passes when any one point lies inside the
 * box, and equality in the base class compares this same point list.
 */
package com.weather.pangea.model.feature;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.LatLngBoundsBuilder;
import com.weather.pangea.geom.ShortestDistanceLatLngBoundsBuilder;

import java.util.List;

/**
 *
 * Represents a set of points, such as a GeoJSON MultiPoint, as a single feature.
 *
 */
public class MultiPointFeature extends Feature {
    /**
     * Never empty, because the builder rejects an empty list and stores an unmodifiable copy.
     */
    private final List<LatLng> points;

    MultiPointFeature(final MultiPointFeatureBuilder builder) {
        super(builder);
        this.points = builder.getPoints();
    }

    /**
     * Get the {@link LatLngBounds} for this MultiPointFeature
     *
     * @return LatLngBounds bounds for this feature
     */
    @Override
    public LatLngBounds getBounds() {
        // Rebuilt on each call, so getGeoCenter pays for a full pass over the points too.
        final LatLngBoundsBuilder builder = new ShortestDistanceLatLngBoundsBuilder();
        for (final LatLng point : this.points) {
            builder.include(point);
        }
        return builder.build();
    }

    @Override
    public LatLng getGeoCenter() {
        return this.getBounds().getCenter();
    }

    @Override
    protected List<LatLng> getGeoPoints() {
        return points;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    @Override
    public boolean intersects(final LatLngBounds bounds) {
        // Stops at the first point inside bounds; only a pass with no hits returns false.
        for (final LatLng point : this.points) {
            if (bounds.contains(point)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "MultiPointFeature{" +
                "points=" + points +
                ", " + super.getStringRepresentation() +
                '}';
    }
}
