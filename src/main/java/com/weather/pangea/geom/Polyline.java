/*
 * Holds an ordered, non-empty list of map points together with bounds computed through
 * AdjustedLatLngBoundsBuilder. The points are copied into an unmodifiable list, so getPoints can
 * hand out the list directly. equals compares points pairwise by latitude and adjusted longitude
 * using Double.compare, while hashCode uses the list's own hash. reverse and isClosed work only on
 * that stored list, and Polygon relies on isClosed to validate its rings.
 */
package com.weather.pangea.geom;

import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Represents a polyline on the map.
 */
public class Polyline implements Locatable {

    private final List<LatLng> points;

    private final LatLngBounds bounds;

    /**
     * Creates a polyline from the given points.
     *
     * @param points polyline points.
     */
    public Polyline(List<LatLng> points) {
        // The null check comes before the copy, so a null argument fails with this message instead
        // of failing inside the ArrayList constructor.
        Preconditions.checkNotNull(points, "points cannot be null");
        this.points = Collections.unmodifiableList(new ArrayList<>(points));

        // An empty list is rejected, so isClosed can read the first and last elements without a
        // check.
        Preconditions.checkArgument(!this.points.isEmpty(), "Cannot create an empty Polyline");
        final LatLngBoundsBuilder bounds = new AdjustedLatLngBoundsBuilder();
        for (LatLng point: this.points) {
            bounds.include(point);
        }
        this.bounds = bounds.build();
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }

        final Polyline that = (Polyline) o;
        if (points.size() != that.points.size()) {
            return false;
        }
        // Double.compare treats NaN as equal to itself and tells 0.0 apart from -0.0, unlike ==.
        for (int i = 0; i < points.size(); i++) {
            final LatLng a = points.get(i);
            final LatLng b = that.points.get(i);
            if (Double.compare(a.getLatitude(), b.getLatitude()) != 0
                    ||Double.compare(a.getAdjustedLongitude(), b.getAdjustedLongitude()) != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public LatLngBounds getBounds() {
        return bounds;
    }

    /**
     * @return points that define the polyline
     */
    public List<LatLng> getPoints() {
        return points;
    }

    @Override
    public int hashCode() {
        return points.hashCode();
    }

    /**
     * @return true if polyline is closed, false otherwise.
     */
    public boolean isClosed() {
        // Uses LatLng.equals on the first and last points. A one-point polyline compares that
        // point with itself.
        return points.get(0).equals(points.get(points.size() - 1));
    }

    /**
     * @return New polyline with same set of points, just in an opposite orientation.
     */
    public Polyline reverse() {
        final List<LatLng> reverseList = new ArrayList<>(points);

        Collections.reverse(reverseList);
        // Going through the constructor recomputes the bounds for the reversed points.
        return new Polyline(reverseList);
    }

    @Override
    public String toString() {
        return "Polyline{" +
                "points=" + points +
                ", bounds=" + bounds +
                '}';
    }
}
