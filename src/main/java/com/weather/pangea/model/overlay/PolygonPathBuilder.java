package com.weather.pangea.model.overlay;

import com.weather.pangea.geom.Polygon;
import com.weather.pangea.internal.Preconditions;

import javax.annotation.CheckForNull;

/**
 * Polygon path builder.  Must call setPolygon() to build() polygon geometry.  Default: Sets
 * StrokeStyle() as new StrokeStyleBuilder().build() if no stroke style is set.  Sets FillStyle() as
 * new FillStyleBuilder().build() if no FillStyle is set.
 */

public class PolygonPathBuilder extends PathBuilder<PolygonPathBuilder> {
    /**
     * Null until setPolygon is called; getPolygon reports that.
     */
    private Polygon polygon;

    public PolygonPath build() {
        // setPolygon is the only way to set the polygon, so build fails until it has been called.
        Preconditions.checkState(polygon != null,  "cannot build PolygonPath without a polygon");

        return new PolygonPath(this);
    }

    @Override
    protected PolygonPathBuilder getBuilder() {
        return this;
    }

    /**
     * @return the polygon, or null if none was set
     */
    @CheckForNull
    public Polygon getPolygon() {
        return this.polygon;
    }

    /**
     * Set Polygon of PolygonPath.  A outer loop and multiple optional inner loops.
     * @param polygon the polygon
     * @return Polygon builder
     */
    public PolygonPathBuilder setPolygon(Polygon polygon) {
        this.polygon = Preconditions.checkNotNull(polygon, "polygon cannot be null");
        // Also sets the overlay points from the polygon's points, so the builder's points and
        // polygon match.
        this.setGeoPoints(polygon.getPoints());
        return this;
    }
}
