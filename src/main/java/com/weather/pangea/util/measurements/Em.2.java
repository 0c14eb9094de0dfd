package com.weather.pangea.util.measurements;

/**
 * A measurement unit based on the width of the "m" glyph in the element's font (measured as the vertical "em-square".)
 * Em units will be set to the size of the font the element uses.
 *
 * @see <a href="http://en.wikipedia.org/wiki/Em_%28typography%29">Em (typography)</a>
 */
public final class Em {

    private Em() {
    }

    /**
     * The cast truncates toward zero. For example, 1.5 ems at 13 px gives 19.5, which becomes 19.
     */
    public static int toPixels(float ems, float emSize) {
        return (int)(ems * emSize);
    }
}
