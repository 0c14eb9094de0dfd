/*
 * Renders the line chart off screen at a given size and returns it as a bitmap, or draws that
 * bitmap onto a caller's canvas.
 */
package com.valdara.android.radar.androidplot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

class StandAloneLineChart extends BaseLineChartAdapter implements com.valdara.android.radar.StandAloneLineChart {

    StandAloneLineChart(final Context context, final int width, final int height) {
        super(context);
        // Measuring and laying out by hand gives the plot a size without a parent view, and the
        // drawing cache must be on for getSnapshot to return a bitmap.
        getPlot().measure(width, height);
        getPlot().layout(0, 0, width, height);
        getPlot().setDrawingCacheEnabled(true);
    }

    @Override
    public void setChartParams(final int width, final int height) {
        getPlot().measure(width, height);
        getPlot().layout(0, 0, width, height);
    }

    @Override
    public Bitmap getSnapshot() {
        // Invalidating first makes the cached bitmap reflect the current data.
        getPlot().invalidate();
        return getPlot().getDrawingCache();
    }

    @Override
    public void draw(final Canvas canvas, final int top, final int bottom) {
        setPadding(0, top, 0, bottom);
        Bitmap chart = getSnapshot();
        // The snapshot is scaled into a rectangle that starts at top and spans the full plot
        // width.
        canvas.drawBitmap(chart,
                null,
                new Rect(0,
                        top,
                        getPlot().getWidth(),
                        getPlot().getHeight()
                                + 3),
                new Paint());
    }
}
