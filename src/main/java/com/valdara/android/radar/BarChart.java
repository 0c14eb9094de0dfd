package com.valdara.android.radar;

import java.util.List;

/**
 * A chart of bars. The list index is the x value of each bar.
 */
public interface BarChart extends Chart {

    void setBar(List<Number> values, BarStyle barStyle);
}
