/*
 * Collects one or more polylines for a MultiPolylinePath. setPolylines stores an unmodifiable copy
 * and also sets the inherited geo points to all of their points in order. build refuses to run
 * until polylines have been set.
 */
package com.weather.pangea.model.overlay;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.Polyline;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiPolylinePathBuilder extends PathBuilder<MultiPolylinePathBuilder> {

    /**
     * Stays empty until setPolylines succeeds, and build checks this to reject a builder with no
     * polylines.
     */
    private List<Polyline> polylines = Collections.emptyList();

    public List<Polyline> getPolylines() {
        return polylines;
    }

    public MultiPolylinePathBuilder setPolylines(final List<Polyline> polylines) {
        Preconditions.checkNotNull(polylines, "polylines cannot be null");
        // The copy keeps the builder independent of later changes to the caller's list.
        List<Polyline> polylineCopy = Collections.unmodifiableList(new ArrayList<>(polylines));
        Preconditions.checkArgument(!polylineCopy.isEmpty(), "must contain at least one polyline");
        this.polylines = polylineCopy;
        List<LatLng> allPoints = new ArrayList<>();
        for (Polyline polyline : polylineCopy) {
            allPoints.addAll(polyline.getPoints());
        }
        // Keeps the inherited geo points in step with the polylines, e.g. lines of 3 and 2 points
        // give 5 geo points.
        setGeoPoints(allPoints);
        return this;
    }

    public MultiPolylinePath build() {
        Preconditions.checkState(!polylines.isEmpty(), "cannot build MultiPolylinePath without any polylines");
        return new MultiPolylinePath(this);
    }

    @Override
    protected MultiPolylinePathBuilder getBuilder() {
        return this;
    }
}
