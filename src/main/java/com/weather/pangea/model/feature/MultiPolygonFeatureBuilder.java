/*
 * Collects the polygons for a MultiPolygonFeature. setPolygons must be called with a non-empty
 * list before build, which refuses to run while the list is still empty.
 */
package com.weather.pangea.model.feature;

import com.weather.pangea.geom.Polygon;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiPolygonFeatureBuilder extends FeatureBuilder<MultiPolygonFeatureBuilder> {
    private List<Polygon> polygons;

    public MultiPolygonFeatureBuilder() {
        // Starts empty, so build fails until setPolygons supplies at least one polygon.
        polygons = Collections.emptyList();
    }

    @Override
    public MultiPolygonFeature build() {
        Preconditions.checkState(!polygons.isEmpty(), "cannot create a MultiPolygonFeature without a polygon");

        return new MultiPolygonFeature(this);
    }

    List<Polygon> getPolygons() {
        return polygons;
    }

    @Override
    MultiPolygonFeatureBuilder getThis() {
        return this;
    }

    public MultiPolygonFeatureBuilder setPolygons(List<Polygon> polygons) {
        Preconditions.checkNotNull(polygons, "polygons cannot be null");

        // Copying before wrapping keeps later changes to the caller's list out of the feature, and
        // getPolygons hands out a list that can't be modified.
        List<Polygon> safePolygons = Collections.unmodifiableList(new ArrayList<>(polygons));

        Preconditions.checkArgument(!safePolygons.isEmpty(), "must contain at least one polygon");

        this.polygons = safePolygons;
        return this;
    }
}
