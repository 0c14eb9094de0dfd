package com.valdara.android.radar;

import java.util.List;

/**
 * A chart of lines. Each setLine call adds one more line.
 */
public interface LineChart extends Chart {

    /**
     * The list index is the x value of each y value.
     */
    void setLine(List<Number> yValues, LineStyle lineStyle);

    void setLine(List<Number> xValues, List<Number> yValues, LineStyle lineStyle);

    /**
     * Draws a pointer, and the line style's point label, at each of the given x positions.
     */
    void setLine(List<Number> values, List<Integer> pointerPositions, PointerStyle pointerStyle, LineStyle lineStyle);

    void setLine(List<Number> xValues,
            List<Number> yValues,
            List<Integer> pointerPositions,
            PointerStyle pointerStyle,
            LineStyle lineStyle);
}
