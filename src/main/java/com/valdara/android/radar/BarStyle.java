package com.valdara.android.radar;

/**
 * How the bars of a chart look. The width is in dp; -1 keeps the chart's own bar width.
 */
public class BarStyle {

    private final int fillColor;
    private final int lineColor;
    private final float width;

    BarStyle(int fillColor, int lineColor, float width) {
        this.fillColor = fillColor;
        this.lineColor = lineColor;
        this.width = width;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public float getWidth() {
        return width;
    }
}
