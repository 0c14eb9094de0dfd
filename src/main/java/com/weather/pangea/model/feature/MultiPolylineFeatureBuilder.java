/*
 * Collects polylines for a MultiPolylineFeature. The list starts empty, setPolylines replaces it
 * with a non-empty unmodifiable copy, and build refuses to run until that has happened.
 */
package com.weather.pangea.model.feature;

import com.weather.pangea.geom.Polyline;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiPolylineFeatureBuilder extends FeatureBuilder<MultiPolylineFeatureBuilder> {
    private List<Polyline> polylines;

    public MultiPolylineFeatureBuilder() {
        this.polylines = Collections.emptyList();
    }

    @Override
    public MultiPolylineFeature build() {
        Preconditions.checkState(!polylines.isEmpty(), "cannot create a MultiPolylineFeature without any polylines");
        return new MultiPolylineFeature(this);
    }

    List<Polyline> getPolylines() {
        return polylines;
    }

    @Override
    MultiPolylineFeatureBuilder getThis() {
        return this;
    }

    public MultiPolylineFeatureBuilder setPolylines(List<Polyline> polylines) {
        Preconditions.checkNotNull(polylines, "polylines cannot be null");

        // The copy is taken before the emptiness check, so a caller's list that changes afterwards
        // can neither empty the stored list nor reach the built feature.
        List<Polyline> safePolylines = Collections.unmodifiableList(new ArrayList<>(polylines));

        Preconditions.checkArgument(!safePolylines.isEmpty(), "must contain at least one polyline");

        this.polylines = safePolylines;
        return this;
    }
}
