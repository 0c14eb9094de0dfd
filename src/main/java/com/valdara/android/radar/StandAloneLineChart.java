package com.valdara.android.radar;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A line chart drawn off-screen, into a bitmap or onto a given canvas.
 */
public interface StandAloneLineChart extends LineChart {

    void setChartParams(int width, int height);

    Bitmap getSnapshot();

    /**
     * Draws the chart onto the canvas between top and bottom.
     */
    void draw(Canvas canvas, int top, int bottom);
}
