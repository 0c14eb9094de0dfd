package com.weather.pangea.util.measurements;

public final class Em {

    private Em() {
    }

    /**
     * Convenience method to go from ems to pixels.
     *
     * @param em         The ems to convert.
     * @param pixelPerEm The amount of pixel per EMs.
     * @return The pixels.
     */
    public static int toPixels(float em, float pixelPerEm) {
        // The cast truncates toward zero: 1.5 em at 10.7 px per em gives 16, not 16.05.
        return (int) (em * pixelPerEm);
    }
}
