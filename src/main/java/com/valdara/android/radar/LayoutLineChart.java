package com.valdara.android.radar;

/**
 * A line chart shown as a view in a layout.
 */
public interface LayoutLineChart extends LineChart, LayoutChart {
}
