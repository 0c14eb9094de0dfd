package com.valdara.android.radar.androidplot;

import android.graphics.Paint;

import com.androidplot.xy.LineAndPointFormatter;
import com.valdara.android.radar.PointerStyle;

import java.util.List;

/**
 * Interface that defines necessary methods to render points on the XY chart
 */
interface PointersFormatter {

    /**
     * Sets position what should be displayed with pointer. These positions
     * must correspond with x values of XY series.
     */
    void setPointerPositions(final List<Integer> pointerPositions);

    /**
     * Returns unmodifiable List with positions to display pointers on the chart
     */
    List<Integer> getPointerPositions();

    /**
     * Returns instance of Paint which is used for stroking pointer
     */
    Paint getStrokePaint();

    /**
     * Returns instance of Paint which is used to draw pointer background
     */
    Paint getPointerPaint();

    /**
     * Sets style for point (see {@link com.valdara.android.radar.PointerStyle})
     */
    void setPointerStyle(PointerStyle pointerStyle);

    /**
     * Returns pointer style
     */
    PointerStyle getPointerStyle();

    /**
     * Returns line and point formatter
     */
    LineAndPointFormatter getLineAndPointFormatter();
}
