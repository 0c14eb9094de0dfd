/*
 * Holds the single polyline for a PolylineFeature. build refuses to run until setPolyline has
 * stored a non-null polyline.
 */
package com.weather.pangea.model.feature;

import com.weather.pangea.geom.Polyline;
import com.weather.pangea.internal.Preconditions;

import javax.annotation.CheckForNull;

public class PolylineFeatureBuilder extends FeatureBuilder<PolylineFeatureBuilder> {
    private Polyline polyline;

    @Override
    public PolylineFeature build() {
        Preconditions.checkState(polyline != null, "cannot create a PolylineFeature without a polyline");

        return new PolylineFeature(this);
    }

    /**
     * Null before setPolyline. PolylineFeature's constructor reads it without its own check and
     * relies on build.
     */
    @CheckForNull Polyline getPolyline() {
        return polyline;
    }

    @Override
    PolylineFeatureBuilder getThis() {
        return this;
    }

    public PolylineFeatureBuilder setPolyline(Polyline polyline) {
        // Rejecting null keeps the field either unset or holding a polyline.
        this.polyline = Preconditions.checkNotNull(polyline, "polyline cannot be null");
        return this;
    }
}
