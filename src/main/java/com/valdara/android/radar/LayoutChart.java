package com.valdara.android.radar;

import android.view.ViewGroup;

/**
 * A chart that is a view of its own, shown as a layer of a {@link BaseLayoutLineChartContainer}.
 */
public interface LayoutChart extends Chart {

    /**
     * Adds the chart's view to the given layout.
     */
    void inflateChart(ViewGroup layoutChart);

    /**
     * Raises the chart's view above the other layers of its layout.
     */
    void bringToFront();
}
