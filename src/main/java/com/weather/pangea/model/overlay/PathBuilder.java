package com.weather.pangea.model.overlay;

import com.weather.pangea.internal.Preconditions;

/**
 * Self-typed so inherited setters return the concrete builder for chaining.
 */
public abstract class PathBuilder<BuilderT extends PathBuilder<BuilderT>> extends AbstractOverlayBuilder<BuilderT> {
    /**
     * Each builder gets its own default styles, so the getters never return null even if no setter
     * is called.
     */
    private StrokeStyle strokeStyle = new StrokeStyleBuilder().build();
    private FillStyle fillStyle = new FillStyleBuilder().build();

    /**
     * Package-private, so only builders in this package can extend it.
     */
    PathBuilder() { }

    /**
     * @return fill style for shape
     */
    public FillStyle getFillStyle() { return fillStyle; }

    /**
     * @return stroke style for shape
     */
    public StrokeStyle getStrokeStyle() {
        return strokeStyle;
    }

    /**
     * sets fill style for shape.  Default: new FillStyleBuilder().build();
     *
     * @param style fill style
     * @return shape builder
     */
    public BuilderT setFillStyle(FillStyle style) {
        // Rejecting null keeps the built Path's fill style non-null.
        this.fillStyle = Preconditions.checkNotNull(style, "fillStyle, cannot be null");
        return getBuilder();
    }

    /**
     * sets stroke style (outline) for shape.  Default: new StrokeStyleBuilder().build();
     * @param style stroke style
     * @return shape builder
     */
    public BuilderT setStrokeStyle(StrokeStyle style) {
        this.strokeStyle = Preconditions.checkNotNull(style, "strokeStyle, cannot be null");
        return getBuilder();
    }
}
