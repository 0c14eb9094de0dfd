package com.valdara.android.radar;

/**
 * A bar chart shown as a view in a layout.
 */
public interface LayoutBarChart extends BarChart, LayoutChart {
}
