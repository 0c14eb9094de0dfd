/*
 * An unfilled path made of one or more polylines. It starts with the builder's polyline list.
 * setPolylines stores an unmodifiable copy and replaces the path's geo points with the points of
 * all its polylines joined end to end. The bounds come from uniting the polylines' bounds.
 */
package com.weather.pangea.model.overlay;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.Polyline;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class MultiPolylinePath extends Path {

    private List<Polyline> polylines;

    MultiPolylinePath(final MultiPolylinePathBuilder builder) {
        super(builder);
        this.polylines = builder.getPolylines();
    }

    @Override
    public List<Polyline> getPolylines() {
        return polylines;
    }

    public void setPolylines(final List<Polyline> polylines) {
        Preconditions.checkNotNull(polylines, "polylines cannot be null");
        // Copying first means that later changes to the caller's list do not alter this path, and
        // the emptiness check sees exactly what gets stored.
        List<Polyline> polylineCopy = Collections.unmodifiableList(new ArrayList<>(polylines));
        Preconditions.checkArgument(!polylineCopy.isEmpty(), "must contain at least one polyline");
        this.polylines = polylineCopy;
        Collection<LatLng> allPoints = new ArrayList<>();
        for (Polyline polyline : polylineCopy) {
            allPoints.addAll(polyline.getPoints());
        }
        // The geo points become the concatenation of all polylines in list order, so lines of 3
        // and 2 points yield 5 geo points.
        replacePoints(allPoints);
    }

    @Override
    protected LatLngBounds calculateBounds() {
        // Seeded with the first polyline's bounds, which requires the non-empty list that
        // setPolylines and the builder enforce.
        LatLngBounds latLngBounds = polylines.get(0).getBounds();
        for (Polyline polyline: polylines) {
             latLngBounds = latLngBounds.getUnion(polyline.getBounds());
        }
        return latLngBounds;
    }

    @Override
    public boolean isFilled() {
        return false;
    }
}
