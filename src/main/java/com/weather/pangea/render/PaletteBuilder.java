/*
 * Collects color steps in insertion order, plus an interpolation flag, for building a Palette. The
 * builder stays usable after build, and each build copies the steps present at that moment.
 */
package com.weather.pangea.render;

import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PaletteBuilder {
    private final List<ColorStep> steps = new ArrayList<>();
    private boolean interpolated;

    public PaletteBuilder() {
    }

    public PaletteBuilder addAllSteps(Collection<ColorStep> steps) {
        Preconditions.checkNotNull(steps, "ColorStep cannot be null");
        // Copies the caller's collection first, so later changes to it do not affect this builder.
        this.steps.addAll(Collections.unmodifiableList(new ArrayList<>(steps)));
        return this;
    }

    public PaletteBuilder addStep(int color, float mark) {
        this.steps.add(new ColorStep(color, mark));
        return this;
    }

    public PaletteBuilder addStep(ColorStep step) {
        Preconditions.checkNotNull(step, "ColorStep cannot be null");
        this.steps.add(step);
        return this;
    }

    public Palette build() {
        // Building with no steps fails the state check.
        Preconditions.checkState(!this.steps.isEmpty(), "Require at least one step.", this.steps);
        return new Palette(this);
    }

    public List<ColorStep> getSteps() {
        return Collections.unmodifiableList(this.steps);
    }

    public boolean isInterpolated() {
        return this.interpolated;
    }

    public PaletteBuilder setInterpolated(boolean interpolated) {
        this.interpolated = interpolated;
        return this;
    }
}
