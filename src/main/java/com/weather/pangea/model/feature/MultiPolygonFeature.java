package com.weather.pangea.model.feature;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.Polygon;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * This is a feature consisting of one or more Polygons, such as a GeoJSON MultiPolygon.
 *
 */
public class MultiPolygonFeature extends Feature {
    private final List<Polygon> polygons;

    MultiPolygonFeature(MultiPolygonFeatureBuilder builder) {
        super(builder);
        this.polygons = builder.getPolygons();
    }

    /**
     * Get the {@link LatLngBounds} for this MultiPolygon Feature
     *
     * @return LatLngBounds bounds for this feature
     */
    @Override
    public LatLngBounds getBounds() {
        // Needs at least one polygon, since get(0) throws on an empty list. The loop unions the
        // first polygon with itself again, which leaves the bounds unchanged.
        LatLngBounds bounds = polygons.get(0).getBounds();
        for (final Polygon polygon : polygons) {
            bounds = bounds.getUnion(polygon.getBounds());
        }
        return bounds;
    }

    @Override
    public LatLng getGeoCenter() {
        return this.getBounds().getCenter();
    }

    @Override
    protected List<LatLng> getGeoPoints() {
        // Flattens every polygon's points in order, so equals depends on both polygon order and
        // point order.
        List<LatLng> points = new ArrayList<>();
        for (final Polygon p : this.polygons) {
            points.addAll(p.getPoints());
        }
        return points;
    }

    public List<Polygon> getPolygons() {
        return polygons;
    }

    /**
     * Compares this feature with the supplied bounds and returns whether this feature intersects
     * the bounds.
     *
     * @param bounds bounds to test with
     * @return true if the bounds intersect with this multipolygon, false otherwise.
     */
    @Override
    public boolean intersects(final LatLngBounds bounds) {
        for (final Polygon polygon : polygons) {
            // The box test is only a filter. A true result needs the center or a corner of bounds
            // inside a polygon, or a polygon vertex inside bounds.
            if (bounds.intersects(polygon.getBounds())) {
                // The bounding boxes overlap, so test whether the polygon contains the center
                // or any of the four corners of the bounds.
                if (polygon.contains(bounds.getCenter())) {
                    return true;
                }
                final LatLng ne = bounds.getNorthEast();
                if (polygon.contains(ne)) {
                    return true;
                }
                final LatLng sw = bounds.getSouthWest();
                if (polygon.contains(sw)) {
                    return true;
                }
                // Northwest corner of bounds.
                if (polygon.contains(new LatLng(ne.getLatitude(), sw.getLongitude()))) {
                    return true;
                }
                // Southeast corner of bounds.
                if (polygon.contains(new LatLng(sw.getLatitude(), ne.getLongitude()))) {
                    return true;
                }
                // A polygon lying inside the bounds has its vertices inside them.
                for (final LatLng point : polygon.getPoints()) {
                    if (bounds.contains(point)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "MultiPolygonFeature{" +
                "polygons=" + polygons +
                ", " + super.getStringRepresentation() +
                '}';
    }
}
