package com.weather.pangea.model.overlay;

import android.graphics.Color;

import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for StrokeStyle
 *
 */
public class StrokeStyleBuilder extends StyleBuilder<StrokeStyleBuilder> {
    private static final float DEFAULT_WIDTH = 5.0f;
    private static final StrokeStyle.CapType DEFAULT_CAP = StrokeStyle.CapType.BUTT;
    private static final StrokeStyle.JoinType DEFAULT_JOIN = StrokeStyle.JoinType.BEVEL;
    private static final float DEFAULT_JOIN_LIMIT = 2.0f;
    /**
     * Immutable shared empty list; setDashPattern replaces it rather than adding to it.
     */
    private static final List<Integer> DEFAULT_DASH_PATTERN = Collections.emptyList();
    private static final int DEFAULT_COLOR = Color.parseColor("#0033ff");
    private static final float DEFAULT_OPACITY = 0.5f;

    private float width = DEFAULT_WIDTH;
    private StrokeStyle.CapType cap = DEFAULT_CAP;
    private StrokeStyle.JoinType join = DEFAULT_JOIN;
    private float joinLimit = DEFAULT_JOIN_LIMIT;
    /**
     * Starts at 0 by field initialization.
     */
    private int offset;
    private List<Integer> dashPattern = DEFAULT_DASH_PATTERN;

    /**
     * constructor
     */
    public StrokeStyleBuilder() {
        // Passes its own defaults to StyleBuilder, so strokes start at opacity 0.5 instead of
        // StyleBuilder's 0.2.
        super(DEFAULT_COLOR, DEFAULT_OPACITY);
    }

    /**
     * Build the StrokeStyle
     * @return StrokeStyle
     */
    public StrokeStyle build() {
        return new StrokeStyle(this);
    }

    @Override
    protected StrokeStyleBuilder getBuilder() {
        return this;
    }

    public StrokeStyle.CapType getCap() {
        return cap;
    }

    public List<Integer> getDashPattern() {
        return dashPattern;
    }

    public StrokeStyle.JoinType getJoin() {
        return join;
    }

    public float getJoinLimit() {
        return joinLimit;
    }

    public int getOffset() {
        return offset;
    }

    @Override
    public float getOpacity() {
        return super.getOpacity();
    }

    public float getWidth() {
        return width;
    }

    /**
     * type of cap to be drawn at the beginning and end of each dash in a line with an outline
     *
     * default BUTT
     */
    public StrokeStyleBuilder setCap(StrokeStyle.CapType type) {
        // Rejecting null keeps getCap() and the built style's cap non-null.
        this.cap = Preconditions.checkNotNull(type, "cap, cannot be null");
        return getBuilder();
    }

    /**
     * define the dash pattern
     */
    public StrokeStyleBuilder setDashPattern(List<Integer> dashPattern) {
        Preconditions.checkNotNull(dashPattern, "dashPattern, cannot be null");
        // Copied, then wrapped: later changes to the caller's list do not reach this builder, and
        // the stored list cannot be modified.
        this.dashPattern = Collections.unmodifiableList(new ArrayList<>(dashPattern));
        return getBuilder();
    }

    /**
     * type of join to be drawn at corners of lines
     *
     * default BEVEL
     */
    public StrokeStyleBuilder setJoin(StrokeStyle.JoinType type) {
        this.join = Preconditions.checkNotNull(type, "join, cannot be null");
        return getBuilder();
    }

    /**
     * The maximum extent of a miter join
     *
     * default 2.0
     *
     * @param joinLimit
     */
    public StrokeStyleBuilder setJoinLimit(float joinLimit) {
        // Zero is accepted; negatives and NaN fail, since every comparison with NaN is false.
        Preconditions.checkArgument(joinLimit >= 0.0f, "width, %s, cannot be negative", joinLimit);
        this.joinLimit = joinLimit;
        return getBuilder();
    }

    /**
     * The line's offset. For linear features, a positive value offsets the line to the
     * right, relative to the direction of the line, and a negative value to the left.
     * For polygon features, a positive value results in an inset, and a negative value results
     * in an outset.  Does not have units specified.
     *
     * default 0
     */
    public StrokeStyleBuilder setOffset(int offset) {
        // Unchecked: any int, negative included, is accepted.
        this.offset = offset;
        return getBuilder();
    }

    /**
     * The line's width
     *
     * default 5.0f
     * @param width
     */
    public StrokeStyleBuilder setWidth(float width) {
        // Zero is accepted; negatives and NaN are rejected, positive infinity is not.
        Preconditions.checkArgument(width >= 0.0f, "width, %s, cannot be negative", width);
        this.width = width;
        return getBuilder();
    }
}
