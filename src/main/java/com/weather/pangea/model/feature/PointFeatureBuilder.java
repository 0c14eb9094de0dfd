/*
 * Holds the one point a PointFeature needs. The point stays null until setGeoPoint is called, and
 * build rejects that state.
 */
package com.weather.pangea.model.feature;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.internal.Preconditions;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public class PointFeatureBuilder extends FeatureBuilder<PointFeatureBuilder> {
    private @Nullable LatLng point;

    @Override
    public PointFeature build() {
        Preconditions.checkState(point != null, "Cannot create a point feature without a point");
        return new PointFeature(this);
    }

    /**
     * May return null before setGeoPoint, and PointFeature's constructor checks for that.
     */
    @CheckForNull LatLng getGeoPoint() {
        return point;
    }

    @Override
    PointFeatureBuilder getThis() {
        return this;
    }

    public PointFeatureBuilder setGeoPoint(LatLng point) {
        // Null is refused here, so once a point is set the field can't go back to null.
        this.point = Preconditions.checkNotNull(point, "point cannot be null");
        return this;
    }
}
