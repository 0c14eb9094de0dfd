/*
 * Holds the color, opacity and optional pattern copied once from a StyleBuilder when a subclass
 * such as StrokeStyle is constructed.
 */
package com.weather.pangea.model.overlay;

import javax.annotation.CheckForNull;

class Style {
    private final int color;
    private final float opacity;
    private final Icon pattern;

    protected Style(StyleBuilder<?> builder) {
        color = builder.getColor();
        opacity = builder.getOpacity();
        pattern = builder.getPattern();
    }

    public int getColor() {
        return color;
    }

    public float getOpacity() {
        return opacity;
    }

    /**
     * Null when no pattern icon was set on the builder.
     */
    @CheckForNull
    public Icon getPattern() {
        return pattern;
    }
}
