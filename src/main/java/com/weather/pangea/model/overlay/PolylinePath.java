package com.weather.pangea.model.overlay;

import com.weather.pangea.geom.Polyline;
import com.weather.pangea.internal.Preconditions;

import java.util.Collections;
import java.util.List;

/**
 *
 * A curve between 2 or more LatLng points
 */
public class PolylinePath extends Path {
    private Polyline polyline;

    /**
     * Built only through PolylinePathBuilder.build(), which requires a polyline, so this field
     * starts non-null.
     */
    PolylinePath(PolylinePathBuilder builder) {
        super(builder);
        this.polyline = builder.getPolyline();
    }

    /**
     * @return the shape's polyline
     */
    public Polyline getPolyline() { return this.polyline; }

    @Override
    public List<Polyline> getPolylines() {
        // Always exactly one polyline; the list is immutable.
        return Collections.singletonList(polyline);
    }

    @Override
    public boolean isFilled() {
        return false;
    }

    /**
     * Set Polyline of PolylinePath.
     * @param polyline list of LatLng points to be connected
     */
    public void setPolyLine(Polyline polyline) {
        this.polyline = Preconditions.checkNotNull(polyline, "Cannot have a PolylinePath with a null polyline");
        // Overlay points are replaced with the new polyline's points, keeping both in step.
        this.replacePoints(polyline.getPoints());
    }
}
