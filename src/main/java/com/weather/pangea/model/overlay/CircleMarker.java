package com.weather.pangea.model.overlay;

import com.weather.pangea.internal.Preconditions;

/**
 * The circle marker is a simple circle with a specified fill and stroke style.  The radius is in pixels and defaults
 * to one.
 */
public class CircleMarker extends Marker {

    private StrokeStyle strokeStyle;
    private FillStyle fillStyle;
    private int radius;

    CircleMarker(final AbstractCircleMarkerBuilder<?> builder) {
        super(builder);

        this.strokeStyle = Preconditions.checkNotNull(builder.getStrokeStyle(), "strokeStyle cannot be null");
        this.fillStyle = Preconditions.checkNotNull(builder.getFillStyle(), "fillStyle cannot be null");
        this.radius = builder.getRadius();
    }

    public FillStyle getFillStyle() {
        return fillStyle;
    }

    public int getRadius() {
        return radius;
    }

    public StrokeStyle getStrokeStyle() {
        return strokeStyle;
    }

    /**
     * Circle fields come first, then the base overlay fields.
     */
    @Override
    protected String membersToString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("strokeStyle=").append(strokeStyle).append(", ")
                .append("fillStyle=").append(fillStyle).append(", ")
                .append("radius=").append(radius).append(", ")
                .append(super.membersToString());
        return builder.toString();
    }

    /**
     * Set the fill style of the circle.  Default is no fill.  This style with influence if the overlay is redrawn
     * or needs to update an existing rendered overlay.
     *
     * @param fillStyle fill style
     */
    public void setFillStyle(final FillStyle fillStyle) {
        // An equal style is ignored, so setting the same value does not force a redraw.
        if (!this.fillStyle.equals(fillStyle)) {
            this.fillStyle = Preconditions.checkNotNull(fillStyle, "fillStyle cannot be null");
            markDirty();
        }
    }

    /**
     * Set the radius of the circle.
     *
     * @param radius radius of the circle in pixels.
     */
    public void setRadius(final int radius) {
        // Validated only when the value changes. An unchanged radius returns without a check or a
        // redraw.
        if (this.radius != radius) {
            Preconditions.checkArgument(radius >= 0, "radius %s must be positive value", radius);
            this.radius = radius;
            markDirty();
        }
    }

    /**
     * Set the stroke style of the circle.
     *
     * @param strokeStyle stroke style
     */
    public void setStrokeStyle(final StrokeStyle strokeStyle) {
        // Same rule as setFillStyle: only a different style marks the marker dirty.
        if (!this.strokeStyle.equals(strokeStyle)) {
            this.strokeStyle = Preconditions.checkNotNull(strokeStyle, "strokeStyle cannot be null");
            markDirty();
        }
    }
}
