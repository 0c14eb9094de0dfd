package com.weather.pangea.model.overlay;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.Polyline;
import com.weather.pangea.internal.Preconditions;

import java.util.List;

import javax.annotation.CheckForNull;

/**
 *  Polyline path builder.  Must call setPolyLine() to build() polyline geometry.
 */
public class PolylinePathBuilder extends PathBuilder<PolylinePathBuilder> {
    /**
     * Null until setPolyLine is called.
     */
    private Polyline polyline;

    public PolylinePath build() {
        final List<LatLng> geoPoints = getGeoPoints();
        // Two checks: a polyline must be set, and the overlay point list, filled from it by
        // setPolyLine, must not be empty.
        Preconditions.checkState(polyline != null, "cannot build PolylinePath without a polyline");
        Preconditions.checkState(!geoPoints.isEmpty(), "Cannot build without setting the polyline");
        return new PolylinePath(this);
    }

    @Override
    protected PolylinePathBuilder getBuilder() {
        return this;
    }

    /**
     * @return the polyline, or null if none was set
     */
    @CheckForNull
    public Polyline getPolyline() {
        return this.polyline;
    }

    /**
     * Set Polyline of PolylinePath.
     * @param polyline list of LatLng points to be connected.
     * @return PolylinePathBuilder
     */
    public PolylinePathBuilder setPolyLine(Polyline polyline) {
        this.polyline = Preconditions.checkNotNull(polyline, "Cannot create a PolylinePath for a null Polyline");
        // Sets the overlay points from the polyline's points; build() checks that this list is not
        // empty.
        this.setGeoPoints(polyline.getPoints());
        return this;
    }
}
