package com.weather.pangea.model.overlay;

import android.graphics.PointF;

/**
 * The Anchor enumeration defines icon placement relative to a geographical
 * point.
 * <p>
 * Icon placement is determined using the {@link #getRatios()} method.  This
 * values should be applied to the icon.  The result is the icon would be
 * shifted to the right of the point if {@code LEFT} were used.
 */
public enum Anchor {
    /**
     * Each pair is (horizontal, vertical) as fractions of the icon's width and height, with (0, 0)
     * at the top-left. BOTTOM (0.5, 1.0) on a 20x40 icon puts the point at (10, 40), the middle of
     * the bottom edge.
     */
    LEFT(0.0F, 0.5F),
    CENTER(0.5F, 0.5F),
    RIGHT(1.0F, 0.5F),
    TOP(0.5F, 0.0F),
    BOTTOM(0.5F, 1.0F),
    TOP_LEFT(0.0F, 0.0F),
    TOP_RIGHT(1.0F, 0.0F),
    BOTTOM_LEFT(0.0F, 1.0F),
    BOTTOM_RIGHT(1.0F, 1.0F);

    private final float horizontal;
    private final float vertical;

    Anchor(final float horizontal, final float vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    /**
     * Determine the x and y ratios to apply to an composition given as a percentage of the composition's
     * width and height
     *
     * @return x and y ratios to apply to determine placement relative to overlay
     */
    public PointF getRatios() {
        // Returns a new PointF on each call, so callers may modify it.
        return new PointF(horizontal, vertical);
    }
}
