/*
 * Holds an ordered list of color steps and an interpolation flag, copied from a PaletteBuilder
 * when constructed. Changes made to the builder afterwards do not reach the palette. Equality and
 * hashing both use the steps and the flag.
 */
package com.weather.pangea.render;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

public class Palette {

    private final List<ColorStep> steps;
    private final boolean interpolated;

    /** Constructs a {@link Palette} object from a {@link PaletteBuilder} object. */
    Palette(final PaletteBuilder paletteBuilder) {
        // Copies the builder's steps into a list owned by this palette.
        this.steps = new ArrayList<>(paletteBuilder.getSteps());
        this.interpolated = paletteBuilder.isInterpolated();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && getClass().equals(obj.getClass())) {
            Palette palette = (Palette) obj;
            if (this.interpolated != palette.interpolated) {
                return false;
            } else {
                return this.steps.equals(palette.steps);
            }
        } else {
            return false;
        }
    }

    public List<ColorStep> getSteps() {
        return Collections.unmodifiableList(this.steps);
    }

    @Override
    public int hashCode(){
       // Combines the list hash with 1 or 0 for the flag, matching the two fields compared in
       // equals.
       return steps.hashCode() * 31 + (interpolated ? 1 : 0);
    }

    public boolean isInterpolated() {
        return this.interpolated;
    }

    @Override
    public String toString() {
        return "Palette{steps=" + this.steps + ", interpolated=" + this.interpolated + "}";
    }
}
