package com.weather.pangea.model.overlay;

import com.weather.pangea.internal.Preconditions;

/**
 * The circle marker builder encapsalates all the parameters required to create
 * a {@link CircleMarker}
 */
public abstract class AbstractCircleMarkerBuilder<BuilderT extends AbstractCircleMarkerBuilder<BuilderT>>
        extends MarkerBuilder<BuilderT> {

    /**
     * Radius in pixels used when setRadius is never called.
     */
    private static final int DEFAULT_RADIUS = 1;
    /**
     * Both styles start from their builders' defaults, so a built marker never has a null style.
     */
    private StrokeStyle strokeStyle = new StrokeStyleBuilder().build();
    private FillStyle fillStyle = new FillStyleBuilder().build();
    private int radius = DEFAULT_RADIUS;

    AbstractCircleMarkerBuilder() {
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
     * Set the fill style of the circle.  Default is no fill.
     *
     * @param fillStyle fill style
     * @return this
     */
    public BuilderT setFillStyle(FillStyle fillStyle) {
        this.fillStyle = Preconditions.checkNotNull(fillStyle, "fillStyle cannot be null");
        return getBuilder();
    }

    /**
     * Set the radius of the circle.  Radius is in pixels and is defaulted to 1.
     *
     * @param radius radius
     * @return this
     */
    public BuilderT setRadius(int radius) {
        // Zero passes despite the message. Only negative radii are rejected.
        Preconditions.checkArgument(radius >= 0, "radius %s must be positive value", radius);
        this.radius = radius;
        return getBuilder();
    }

    /**
     * Set the stroke style of the circle.
     *
     * @param strokeStyle stroke style
     * @return this
     */
    public BuilderT setStrokeStyle(StrokeStyle strokeStyle) {
        this.strokeStyle = Preconditions.checkNotNull(strokeStyle, "strokeStyle cannot be null");
        return getBuilder();
    }

}
