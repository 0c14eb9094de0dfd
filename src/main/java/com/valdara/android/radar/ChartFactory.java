package com.valdara.android.radar;

import android.view.ViewGroup;

/**
 * Creates the charts of one chart library.
 */
public interface ChartFactory {

    StandAloneLineChart createStandAloneLineChart(int width, int height);

    LayoutLineChart createLayoutLineChart(ViewGroup.LayoutParams params);

    LayoutBarChart createLayoutBarChart(ViewGroup.LayoutParams params);
}
