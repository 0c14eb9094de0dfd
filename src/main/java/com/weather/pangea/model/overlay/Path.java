package com.weather.pangea.model.overlay;

import com.weather.pangea.geom.Polygon;
import com.weather.pangea.geom.Polyline;
import com.weather.pangea.internal.Preconditions;

import java.util.Collections;
import java.util.List;

/**
 *
 * A generic way to display some 1-dimensional data based on some standard formats like Polylines and Polygons
 *
 */
public abstract class Path extends AbstractOverlay {
    private FillStyle fillStyle;
    private StrokeStyle strokeStyle;

    /**
     * Both styles come from the builder, whose defaults and setters never hold null, so neither
     * field starts null.
     */
    Path(final PathBuilder<?> builder) {
        super(builder);
        fillStyle = builder.getFillStyle();
        strokeStyle = builder.getStrokeStyle();
    }

    /**
     * @return the fill style of this shape
     */
    public FillStyle getFillStyle() { return fillStyle; }

    /**
     * @return list of polygons if shape has polygons
     */
    public List<Polygon> getPolygons() {
        // Default for paths without polygons; PolygonPath overrides it. The empty list is
        // immutable.
        return Collections.emptyList();
    }

    /**
     * @return list of polylines if shape has polylines
     */
    public List<Polyline> getPolylines() {
        // Default for paths without polylines; PolylinePath overrides it.
        return Collections.emptyList();
    }

    /**
     * @return the stroke style (outline) of this shape
     */
    public StrokeStyle getStrokeStyle() {
        return this.strokeStyle;
    }

    /**
     * @return true if shape has a filled polygon, otherwise false
     */
    public abstract boolean isFilled();

    /**
     * Set Fill style of shape
     *
     * @param fillStyle fill style
     */
    public void setFillStyle(FillStyle fillStyle) {
        Preconditions.checkNotNull(fillStyle, "fillStyle, cannot be null");
        this.fillStyle = fillStyle;
        // Assigned before markDirty, so the new style is in place when the overlay is marked
        // changed.
        markDirty();
    }

    /**
     * Set stroke style of shape
     *
     * @param strokeStyle stroke style
     */
    public void setStrokeStyle(StrokeStyle strokeStyle) {
        Preconditions.checkNotNull(strokeStyle, "strokeStyle, cannot be null");
        this.strokeStyle = strokeStyle;
        // Same order as setFillStyle: assign first, then mark dirty.
        markDirty();
    }
}
