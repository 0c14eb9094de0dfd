/*
 * Holds the single polygon for a PolygonFeature. build fails until setPolygon has stored a
 * non-null polygon, and nothing clears it afterwards.
 */
package com.weather.pangea.model.feature;

import com.weather.pangea.geom.Polygon;
import com.weather.pangea.internal.Preconditions;

import javax.annotation.CheckForNull;

public class PolygonFeatureBuilder extends FeatureBuilder<PolygonFeatureBuilder> {
    private Polygon polygon;

    @Override
    public PolygonFeature build() {
        Preconditions.checkState(polygon != null, "cannot create a PolygonFeature without a polygon");

        return new PolygonFeature(this);
    }

    /**
     * Null when no polygon was set. build checks this before PolygonFeature reads it.
     */
    @CheckForNull Polygon getPolygon() {
        return polygon;
    }

    @Override
    PolygonFeatureBuilder getThis() {
        return this;
    }

    public PolygonFeatureBuilder setPolygon(Polygon polygon) {
        this.polygon = Preconditions.checkNotNull(polygon, "polygon cannot be null");
        return this;
    }
}
