/*
 * Adds pointer positions and a pointer style to the values held by the formatter builder.
 */
package com.valdara.android.radar.androidplot;

import com.google.common.base.Preconditions;
import com.valdara.android.radar.PointerStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract class FormatterWithPointsBuilder<BuilderT extends FormatterWithPointsBuilder<BuilderT>>
        extends FormatterBuilder<BuilderT> {

    /**
     * Defaults to an immutable empty list, so a builder never given positions reports none rather
     * than null.
     */
    private List<Integer> pointerPositions = Collections.emptyList();
    private PointerStyle pointerStyle;

    public List<Integer> getPointerPositions() {
        // Returns a new ArrayList on each call, so changing the result never alters the builder.
        return new ArrayList<>(pointerPositions);
    }

    public BuilderT setPointerPositions(List<Integer> pointerPositions) {
        // The caller's list is stored without copying, so later changes to it are seen by the
        // builder.
        this.pointerPositions = Preconditions.checkNotNull(pointerPositions, "pointerPositions cannot be null");
        return getBuilder();
    }

    public PointerStyle getPointerStyle() {
        return pointerStyle;
    }

    public BuilderT setPointerStyle(PointerStyle pointerStyle) {
        this.pointerStyle = Preconditions.checkNotNull(pointerStyle, "pointerStyle cannot be null");
        return getBuilder();
    }

}
