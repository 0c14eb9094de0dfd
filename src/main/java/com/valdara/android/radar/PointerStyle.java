/*
 * Immutable value holder whose constructor is package-private, so pointers get their look from
 * builders in this package such as ResourcePointerStyleBuilder, and charts only read it back
 * through the getters.
 */
package com.valdara.android.radar;

/**
 * How a pointer on a line looks: a filled circle with an outline, sizes in pixels.
 */
public class PointerStyle {

    private final int backgroundColor;
    private final int strokeColor;
    private final float strokeWidth;
    /**
     * A radius, not a diameter: ResourcePointerStyleBuilder passes half of
     * vertexPaint.strokeWidth, so a 10-pixel stroke width gives a radius of 5.
     */
    private final float pointerRadius;
    private final boolean enableShadow;

    PointerStyle(int backgroundColor, int strokeColor, float strokeWidth, float pointerRadius, boolean enableShadow) {
        this.backgroundColor = backgroundColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.pointerRadius = pointerRadius;
        this.enableShadow = enableShadow;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getPointerRadius() {
        return pointerRadius;
    }

    public boolean isEnableShadow() {
        return enableShadow;
    }
}
