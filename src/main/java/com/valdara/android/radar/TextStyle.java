package com.valdara.android.radar;

import android.graphics.Typeface;

/**
 * How a chart's text looks. A color that was not set, a text size of -1 and a null typeface keep the
 * chart's own.
 */
public class TextStyle {

    private final int color;
    private final boolean colorSet;
    private final float textSize;
    private final Typeface typeface;
    private final boolean enableShadow;

    TextStyle(int color, boolean colorSet, float textSize, Typeface typeface, boolean enableShadow) {
        this.color = color;
        this.colorSet = colorSet;
        this.textSize = textSize;
        this.typeface = typeface;
        this.enableShadow = enableShadow;
    }

    public int getColor() {
        return color;
    }

    public boolean isColorSet() {
        return colorSet;
    }

    public float getTextSize() {
        return textSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public boolean isEnableShadow() {
        return enableShadow;
    }
}
