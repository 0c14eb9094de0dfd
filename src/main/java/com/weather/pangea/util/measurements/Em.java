/*
 * Converts an em size to whole pixels by scaling against a text size.
 */
package com.weather.pangea.util.measurements;

public final class Em {

    private Em() {
    }

    public static int toPixels(float em, float textSizePx) {
        return (int)(em * textSizePx);
    }
}
