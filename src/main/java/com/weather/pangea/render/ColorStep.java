package com.weather.pangea.render;

/**
 * Represents a mapping between a color and the scalar value it represents in a ColorRamp.
 */
public class ColorStep {
    private final int color;
    private final float step;

    /**
     * Creates a ColorStep from a color and a step value.
     * @param color The color
     * @param step The associated scalar value
     */
    public ColorStep(int color, float step) {
        this.color = color;
        this.step = step;
    }

    /**
     * Compares 2 objects for equality.
     * @param o Object to compare this object against
     * @return true if the color and step are equal; false if not equal or the object given is null
     *         or the class type does not match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }

        ColorStep colorStep = (ColorStep) o;

        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        return color == colorStep.color && Float.compare(colorStep.step, step) == 0;
    }

    /**
     * @return The color of the step
     */
    public int getColor() {
        return color;
    }

    /**
     * @return The associated scalar value of the step
     */
    public float getStep() {
        return step;
    }

    /**
     * Generates the hashCode from the step value; the color only decides the zero case.
     * @return The hashcode for this color step
     */
    @Override
    public int hashCode() {
        // Example: color 1 and step 2.0f give 32, which is nonzero, so the hash is
        // Float.floatToIntBits(2.0f), 0x40000000.
        return (31 * color + Float.compare(step, 0.0f)) == 0 ? 0 : Float.floatToIntBits(step);
    }

    /**
     * Returns a string representation of a ColorStep.
     * @return The string representation of this object.
     */
    @Override
    public String toString() {
        return "ColorStep{"
                + "color=" + color
                + ", step=" + step
                + "}";
    }
}
