package com.weather.pangea.geom.declutter;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.Locatable;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.measurements.DistanceUnit;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * A filter that uses a geo- {@link QuadTree} to ensure that the items that it {@link #filter(Collection) filters} are separated by at least the {@link #DistanceDeclutter(double, DistanceUnit)}
 * declared distance.
 *
 * @param <T>
 *            The specific type of Locatable that this instance of DistanceDeclutter will handle.
 */
public class DistanceDeclutter<T extends Locatable> implements SpatialFilter<T> {

    private static final double BOX_COMPENSATION = 1.2; // extra room added around each item's box.

    private static final int MAX_ELEMENTS_BEFORE_SPLIT = 10;

    private static final double MIN_BOUNDS_DEGREES = 0.01;

    private static final double SECONDS_PER_MINUTE = 60.0;

    /**
     * Upper bound of the latitude factor {@code 2 - abs(cos(latitude))}, which grows the box from one compensation
     * factor at the equator to two at the poles.
     */
    private static final double TWICE_COSINE_MAX = 2.0;

    /**
     * Stored in nautical miles so filter can convert it straight to degrees.
     */
    private final double maximumNauticalMiles;

    /**
     * @param maximumDistance
     *            The distance that the filtered objects should be apart from one another.
     * @param unit
     *            The {@link DistanceUnit} in which the maximumDistance is provided.
     */
    public DistanceDeclutter(final double maximumDistance, final DistanceUnit unit) {
        // Zero, negative and NaN distances all fail this check.
        Preconditions.checkArgument(maximumDistance > 0.0, "maximumDistance must be positive.");
        this.maximumNauticalMiles = unit.toNauticalMiles(maximumDistance);
    }

    @Override
    public List<T> filter(final Collection<T> collection) {
        final List<T> filteredElements = new LinkedList<T>();
        // A new tree on every call keeps filter calls independent of each other.
        final QuadTree<LatLngBounds> quadTree = new QuadTree<LatLngBounds>(MAX_ELEMENTS_BEFORE_SPLIT, MIN_BOUNDS_DEGREES);
        for (final T element : collection) {
            // Each element is reduced to its center and a box around it is checked for collisions in the tree,
            // which keeps the accepted elements separated by at least the maximum distance.
            final LatLng center = element.getBounds().getCenter();
            final double centerLatitude = Math.toRadians(center.getLatitude());
            // Dividing by 60 turns nautical miles into degrees, since one nautical mile spans one
            // minute of arc. For 120 nautical miles at the equator: 120 / 60 / 2 * 1.2 * (2 - 1) =
            // 1.2 degrees. At 60 degrees latitude the cosine is 0.5, so the factor is 1.5 and the
            // result is 1.8 degrees.
            final double compensatedHalfAngle = ((maximumNauticalMiles / SECONDS_PER_MINUTE) / 2.0) * BOX_COMPENSATION
                    * (TWICE_COSINE_MAX - Math.abs(Math.cos(centerLatitude)));

            // The northeast corner comes first and the southwest corner second, the same order as
            // QuadTree.WORLD_BOUNDS.
            final LatLng top = LatLng.makeValid(center.getLatitude() + compensatedHalfAngle,
                    center.getLongitude() + compensatedHalfAngle);
            final LatLng bottom = LatLng.makeValid(center.getLatitude() - compensatedHalfAngle,
                    center.getLongitude() - compensatedHalfAngle);
            final LatLngBounds bounds = new LatLngBounds(top, bottom);
            // Only the box goes into the tree, not the element. The first element to claim an area
            // wins, so callers decide priority through iteration order, for example by sorting
            // with WeightDeclutter first.
            final boolean inserted = quadTree.insertNoCollision(bounds);
            if (inserted) {
                filteredElements.add(element);
            }
        }

        return filteredElements;
    }

}
