package com.valdara.android.radar;

/**
 * How a chart line looks: its color, the color under it, its width in pixels, whether it is
 * smoothed, and the labels at its pointers.
 */
public class LineStyle {

    private final int lineColor;
    private final Integer fillColor;
    private final float width;
    private final boolean round;
    private final PointLabelStyle pointLabelStyle;

    LineStyle(int lineColor, Integer fillColor, float width, boolean round, PointLabelStyle pointLabelStyle) {
        this.lineColor = lineColor;
        this.fillColor = fillColor;
        this.width = width;
        this.round = round;
        this.pointLabelStyle = pointLabelStyle;
    }

    public int getLineColor() {
        return lineColor;
    }

    /**
     * Null leaves the area under the line unfilled.
     */
    public Integer getFillColor() {
        return fillColor;
    }

    public float getWidth() {
        return width;
    }

    public boolean isRound() {
        return round;
    }

    public PointLabelStyle getPointLabelStyle() {
        return pointLabelStyle;
    }
}
