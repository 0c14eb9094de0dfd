package com.weather.pangea.model.feature;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for constructing instances of {@link MultiPointFeature}.
 *
 */
public class MultiPointFeatureBuilder extends FeatureBuilder<MultiPointFeatureBuilder> {

    private List<LatLng> points = Collections.emptyList();

    /**
     * Converts this builder into an {@link MultiPointFeature} object.
     *
     * @return a {@link MultiPointFeature}
     * @throws IllegalArgumentException or {@link IllegalStateException} if a required field is
     *                                  missing or has an invalid value
     */
    @Override
    public MultiPointFeature build() {
        // setPoints already rejects an empty list. This check catches a builder where setPoints
        // was never called and the empty default remains.
        Preconditions.checkState(!points.isEmpty(),
                "cannot create a MultiPointFeature without any points");
        return new MultiPointFeature(this);
    }

    List<LatLng> getPoints() {
        return points;
    }

    @Override
    MultiPointFeatureBuilder getThis() {
        return this;
    }

    /**
     * List of points that define the shape of this feature.
     *
     * @param points a list of points that is copied
     * @return <this>
     */
    public MultiPointFeatureBuilder setPoints(final List<LatLng> points) {
        Preconditions.checkNotNull(points, "points cannot be null");
        // Copied before the emptiness check, so the caller's list cannot change between the check
        // and its use, and the stored list cannot be modified.
        final List<LatLng> pointsCopy =
                Collections.unmodifiableList(new ArrayList<>(points));
        Preconditions.checkArgument(!pointsCopy.isEmpty(),
                "must contain at least one point"
        );
        this.points = pointsCopy;
        return this;
    }
}
