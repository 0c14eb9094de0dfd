/*
 * Gathers an optional text color, size and typeface through chainable setters, then hands all of
 * them to a new TextStyle in build.
 */
package com.valdara.android.radar;

import android.graphics.Typeface;

/**
 * Builds a {@link TextStyle}; what is not set keeps the chart's own look.
 */
public class TextStyleBuilder {

    private int textColor = -1;
    /**
     * Tracks whether a color was given, since every int is a valid ARGB color and -1 itself is
     * opaque white.
     */
    private boolean textColorSet;
    private float textSize = -1.0F;
    private Typeface typeface;

    public TextStyleBuilder setTextColor(int textColor) {
        this.textColor = textColor;
        this.textColorSet = true;
        return this;
    }

    public TextStyleBuilder setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public TextStyleBuilder setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public TextStyle build() {
        return new TextStyle(textColor, textColorSet, textSize, typeface, false);
    }
}
