/*
 * A single-location feature that also takes part in clustering through Clusterable. Its bounds,
 * centre and point list all derive from the one point read from PointFeatureBuilder.
 */
package com.weather.pangea.model.feature;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.cluster.Clusterable;
import com.weather.pangea.internal.Preconditions;

import java.util.Collections;
import java.util.List;

public class PointFeature extends Feature implements Clusterable {
    private final LatLng point;
    private final LatLngBounds bounds;

    PointFeature(PointFeatureBuilder builder) {
        super(builder);
        this.point = builder.getGeoPoint();
        // Checked again after the builder's own check, so a builder whose point was never set
        // can't yield a feature with a null point.
        Preconditions.checkArgument(point != null, "cannot construct from builder without a point");
        // A zero-size box with both corners on the point, built once because the point never
        // changes.
        bounds = new LatLngBounds(point, point);
    }

    @Override
    public LatLngBounds getBounds() {
        return bounds;
    }

    @Override
    public LatLng getGeoCenter() {
        return point;
    }

    @Override
    public LatLng getGeoPoint() {
        return point;
    }

    @Override
    protected List<LatLng> getGeoPoints() {
        return Collections.singletonList(point);
    }

    @Override
    public boolean intersects(LatLngBounds otherBounds) {
        return otherBounds.contains(point);
    }

    @Override
    public String toString() {
        return "PointFeature{" +
                "point=" + point +
                ", " + getStringRepresentation() +
                '}';
    }
}
