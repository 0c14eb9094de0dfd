/*
 * Wraps one polyline as a feature built from PolylineFeatureBuilder. Bounds, centre and point list
 * are delegated to the polyline, and intersects always returns false.
 */
package com.weather.pangea.model.feature;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.Polyline;

import java.util.List;

public class PolylineFeature extends Feature {
    private final Polyline polyline;

    PolylineFeature(PolylineFeatureBuilder builder) {
        super(builder);
        // No null check here; build on the builder ensures the polyline is set.
        this.polyline = builder.getPolyline();
    }

    @Override
    public LatLngBounds getBounds() {
        return polyline.getBounds();
    }

    @Override
    public LatLng getGeoCenter() {
        // The centre of the polyline's bounding box, which need not lie on the line itself.
        return polyline.getBounds().getCenter();
    }

    @Override
    protected List<LatLng> getGeoPoints() {
        return polyline.getPoints();
    }

    /**
     * @return the {@link Polyline} defined for this {@link Feature}
     */
    public Polyline getPolyline() {
        return polyline;
    }

    @Override
    public boolean intersects(LatLngBounds otherBounds) {
        // intersection is not computed for polylines
        return false;
    }

    @Override
    public String toString() {
        return "PolylineFeature{" +
                "polyline=" + polyline +
                ", " + getStringRepresentation() +
                '}';
    }
}
