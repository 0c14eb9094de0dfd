package com.weather.pangea.model.overlay;

import com.weather.pangea.geom.Polygon;
import com.weather.pangea.internal.Preconditions;

import java.util.Collections;
import java.util.List;

/**
 * A section on the map/globe narrowed down from the surface
 */
public class PolygonPath extends Path {
    private Polygon polygon;

    /**
     * Built only through PolygonPathBuilder.build(), which requires a polygon, so this field
     * starts non-null.
     */
    PolygonPath(PolygonPathBuilder builder) {
        super(builder);
        this.polygon = builder.getPolygon();
    }

    /**
     * @return the shape's polygon
     */
    public Polygon getPolygon() { return this.polygon; }

    @Override
    public List<Polygon> getPolygons() {
        // Always exactly one polygon; the list is immutable.
        return Collections.singletonList(polygon);
    }

    @Override
    public boolean isFilled() {
        return true;
    }

    /**
     * Set Polygon of PolygonPath.  A outer loop and multiple optional inner loops.
     * @param polygon the polygon
     */
    public void setPolygon(Polygon polygon) {
        this.polygon = Preconditions.checkNotNull(polygon, "polygon cannot be null");
        // The field is set first, then the overlay points are replaced with the new polygon's
        // points so both describe the same shape.
        this.replacePoints(this.polygon.getPoints());
    }
}
