/*
 * Decides whether a point lies inside an area made of closed polylines. The constructor copies the
 * rings, rejects an empty list or any ring that is not closed, and builds one bounds over every
 * point of every ring with AdjustedLatLngBoundsBuilder. contains first rejects points outside
 * those bounds, then moves the point's longitude into the bounds' adjusted range and runs an
 * even-odd ray-crossing test against the first polyline's points only. Equality and hashing depend
 * on the ordered polyline list alone, and getPoints joins every ring's points in order.
 */
package com.weather.pangea.geom;

import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

public class Polygon implements Locatable {

    private final List<Polyline> polylines;

    private final LatLngBounds bounds;

    public Polygon(List<Polyline> polylineList) {
        // The list is copied before it is checked, so later changes to the caller's list cannot
        // alter this polygon. An empty list is rejected here, which is why contains can call
        // get(0) without a check.
        polylines = Collections.unmodifiableList(new ArrayList<>(polylineList));
        Preconditions.checkArgument(!polylines.isEmpty(), "Cannot create an empty polygon");

        final LatLngBoundsBuilder bounds = new AdjustedLatLngBoundsBuilder();
        for (Polyline polyline: polylines) {
            // Each ring must have an equal first and last point, as defined by Polyline.isClosed.
            Preconditions.checkArgument(polyline.isClosed(), "Polyline making up polygon is not closed");

            for (LatLng point: polyline.getPoints()) {
                bounds.include(point);
            }
        }
        this.bounds = bounds.build();
    }

    /**
     * Picks a longitude that can be compared with the bounds' adjusted longitudes. It uses the
     * point's adjusted longitude if that falls in range. Otherwise it tries the raw longitude
     * shifted by the south-west corner's world offset. If that also misses, it uses the north-east
     * corner's offset without checking the result again.
     */
    private double getLongitudeInAdjustedBounds(LatLng latLng) {
        if (isLongitudeInAdjustedBounds(latLng.getAdjustedLongitude())) {
            return latLng.getAdjustedLongitude();
        } else {
            double testLongitude = latLng.getLongitude() + bounds.getSouthWest().getWorldOffset();
            if (isLongitudeInAdjustedBounds(testLongitude)) {
                return testLongitude;
            }
            return latLng.getLongitude() + bounds.getNorthEast().getWorldOffset();
        }
    }

    private boolean isLongitudeInAdjustedBounds(double adjustedLongitude) {
        return adjustedLongitude >= bounds.getSouthWest().getAdjustedLongitude() && adjustedLongitude <= bounds.getNorthEast().getAdjustedLongitude();
    }

    public boolean contains(LatLng latLng) {
        if (!bounds.contains(latLng)) {
            return false;
        }
        double adjustedLongitude = getLongitudeInAdjustedBounds(latLng);
        double lat = latLng.getLatitude();

        List<LatLng> points = polylines.get(0).getPoints();
        LatLng next;
        // Starting next at the last point pairs each point with the one before it, so the
        // wrap-around edge from the last point to the first is tested too.
        next = points.get(points.size() - 1);

        boolean isIn = false;

        for (LatLng point : points) {
            double lat1 = point.getLatitude();
            double lat2 = next.getLatitude();

            double lng1 = point.getAdjustedLongitude();
            double lng2 = next.getAdjustedLongitude();

            // An edge counts when one end is strictly south of lat and the other is at or north of
            // it. This half-open rule counts a shared vertex once, and it guarantees lat1 != lat2
            // before the division runs. For example, in the square with lat 0..10 and lng 0..10,
            // the point (5, 5) crosses only the lng-0 edge, at 0 < 5, so it toggles once and reads
            // as inside.
            if (((lat1 < lat && lat2 >= lat) || (lat2 < lat && lat1 >= lat)) && (lng1 <= adjustedLongitude || lng2 <= adjustedLongitude) && (lng1 + (lat - lat1) / (lat2 - lat1) * (lng2 - lng1) < adjustedLongitude)) {
                isIn = !isIn;
            }

            next = point;
        }
        return isIn;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Two polygons are equal only when they are the same class and hold equal polylines in the
        // same order.
        return this == o || (o != null && getClass() == o.getClass() && polylines.equals(((Polygon) o).polylines));
    }

    @Override
    public LatLngBounds getBounds() {
        return bounds;
    }

    public List<LatLng> getPoints() {
        final List<LatLng> points = new ArrayList<>();
        for (Polyline polyline: polylines) {
            points.addAll(polyline.getPoints());
        }
        return points;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    @Override
    public int hashCode() {
        return polylines.hashCode();
    }

    @Override
    public String toString() {
        return "Polygon{" +
                "polylines=" + polylines +
                ", bounds=" + bounds +
                '}';
    }
}
