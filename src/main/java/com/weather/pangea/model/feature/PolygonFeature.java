package com.weather.pangea.model.feature;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.Polygon;

import java.util.List;

public class PolygonFeature extends Feature {
    private final Polygon polygon;

    PolygonFeature(PolygonFeatureBuilder builder) {
        super(builder);
        this.polygon = builder.getPolygon();
    }

    @Override
    public LatLngBounds getBounds() {
        return polygon.getBounds();
    }

    @Override
    public LatLng getGeoCenter() {
        return polygon.getBounds().getCenter();
    }

    @Override
    protected List<LatLng> getGeoPoints() {
        return polygon.getPoints();
    }

    /**
     * @return the {@link Polygon} defined for this {@link Feature}
     */
    public Polygon getPolygon() {
        return polygon;
    }

    @Override
    public boolean intersects(LatLngBounds otherBounds) {
        // The cheap box-overlap test runs first, because disjoint boxes cannot intersect.
        if (!otherBounds.intersects(polygon.getBounds())) {
            return false;
        }

        // Next the query box's center and its four corners are sampled; any one inside the polygon
        // counts as a hit.
        if (polygon.contains(otherBounds.getCenter())) {
            return true;
        }

        LatLng ne = otherBounds.getNorthEast();
        if (polygon.contains(ne)) {
            return true;
        }

        LatLng sw = otherBounds.getSouthWest();
        if (polygon.contains(sw)) {
            return true;
        }

        // Northwest corner.
        if (polygon.contains(new LatLng(ne.getLatitude(), sw.getLongitude()))) {
            return true;
        }

        // Southeast corner.
        if (polygon.contains(new LatLng(sw.getLatitude(), ne.getLongitude()))) {
            return true;
        }

        // A polygon with a vertex inside the query box also counts as a hit.
        for (LatLng point : polygon.getPoints()) {
            if (otherBounds.contains(point)) {
                return true;
            }
        }

        // This is an approximation: a thin polygon that crosses the box without covering any of
        // the five sampled points, and with no vertex inside the box, returns false.
        return false;
    }

    @Override
    public String toString() {
        return "PolygonFeature{" +
                "polygon=" + polygon +
                ", " + getStringRepresentation() +
                '}';
    }
}
