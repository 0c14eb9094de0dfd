package com.weather.pangea.model.overlay;

import java.util.List;

/**
 * Stroke style (for outlines)
 */

public class StrokeStyle extends Style {
    /**
     * type of cap to be drawn at the beginning and end of each dash in a line with an outline
     */
    public enum CapType {
        /**
         * A cap with a flat edge that ends exactly at the line endpoint
         */
        BUTT,

        /**
         * A cap with a semi-circle,centered at the line endpoint
         */
        ROUND,

        /**
         * A cap with a square that extends beyond the line endpoint by a distance of one-half of the line's width
         */
        SQUARE
    }

    /**
     * type of join to be drawn at corners of lines
     */
    public enum JoinType {
        /**
         * A join with a squared-off end which is drawn beyond the end of the segment at a distance of one-half of the line's width
         */
        BEVEL,

        /**
         * A join with a rounded end which is drawn beyond the endpoint of the segment at a radius of one-half of the line's width
         */
        ROUND,

        /**
         * A join with a sharp, angled corner
         */
        MITER
    }

    /**
     * All fields are final; a changed stroke needs a new instance, for example via
     * createBuilderFromStyle().
     */
    private final float width;
    private final CapType cap;
    private final JoinType join;
    private final float joinLimit;
    /**
     * Comes from the builder as an unmodifiable list, either the shared empty default or a private
     * copy, so it is kept without copying.
     */
    private final List<Integer> dashPattern;
    /**
     * Any int, including negatives; the builder does not range-check it. Default 0.
     */
    private final int offset;

    /* package */ StrokeStyle(StrokeStyleBuilder builder) {
        // Package-private: instances come only from StrokeStyleBuilder.build().
        super(builder);
        width = builder.getWidth();
        cap = builder.getCap();
        join = builder.getJoin();
        joinLimit = builder.getJoinLimit();
        dashPattern = builder.getDashPattern();
        offset = builder.getOffset();
    }

    /**
     * Copies every field, the inherited color, opacity and pattern included, into a fresh builder
     * so one setting can be changed. A new field must be added here and in toString() as well.
     */
    public StrokeStyleBuilder createBuilderFromStyle() {
        // Each value goes through its setter again, so the same checks apply; a null pattern is
        // accepted.
        return new StrokeStyleBuilder()
                .setColor(this.getColor())
                .setOpacity(this.getOpacity())
                .setPattern(this.getPattern())
                .setCap(this.getCap())
                .setJoin(this.getJoin())
                .setJoinLimit(this.getJoinLimit())
                .setDashPattern(this.getDashPattern())
                .setOffset(this.getOffset())
                .setWidth(this.getWidth());
    }

    /**
     * get the cap of current StrokeStyle (default BUTT)
     */
    public CapType getCap() {
        return cap;
    }

    /**
     * Get the dash pattern of the current StrokeStyle (default [])
     */
    public List<Integer> getDashPattern() { return dashPattern; }

    /**
     * Get join of current StrokeStyle (default BEVEL)
     */
    public JoinType getJoin() {
        return join;
    }

    /**
     * The maximum extent of a miter join (default 2.0)
     */
    public float getJoinLimit() {
        return joinLimit;
    }

    /**
     * The line's offset. For linear features, a positive value offsets the line to the
     * right, relative to the direction of the line, and a negative value to the left.
     * For polygon features, a positive value results in an inset, and a negative value results
     * in an outset.  Does not have units specified.
     */
    public int getOffset() {
        return offset;
    }

    /**
     * Get width of current StrokeStyle (default 5.0f)
     */
    public float getWidth() {
        return width;
    }

    @Override
    public String toString() {
        // Color, opacity and pattern are read through getters because Style keeps those fields
        // private.
        return "StrokeStyle{" +
                "width=" + width +
                ", cap=" + cap +
                ", join=" + join +
                ", joinLimit=" + joinLimit +
                ", dashPattern=" + dashPattern +
                ", offset=" + offset +
                ", color=" + getColor() +
                ", opacity=" + getOpacity() +
                ", pattern=" + getPattern() +
                '}';
    }
}
