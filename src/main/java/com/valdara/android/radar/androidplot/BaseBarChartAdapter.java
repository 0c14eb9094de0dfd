/*
 * Adds bar series to the shared plot of the base adapter. Each call turns a list of values into
 * one series keyed by list index, styles it with a bar formatter, and records it so the base class
 * can remove it on clean.
 */
package com.valdara.android.radar.androidplot;

import android.content.Context;

import com.androidplot.util.PixelUtils;
import com.androidplot.xy.BarFormatter;
import com.androidplot.xy.BarRenderer;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.google.common.base.Preconditions;
import com.valdara.android.radar.BarChart;
import com.valdara.android.radar.BarStyle;

import java.util.List;

/**
 * The bar chart adapter.
 *
 */
abstract class BaseBarChartAdapter extends BaseChartAdapter implements BarChart {

    /**
     * Creates the instance.
     *
     * @param context application context
     */
    BaseBarChartAdapter(Context context) {
        super(context);
    }

    @Override
    public void setBar(List<Number> values, BarStyle barStyle) {
        Preconditions.checkNotNull(values, "values cannot be null");
        Preconditions.checkNotNull(barStyle, "style cannot be null");
        setValues(values, new BarFormatter(barStyle.getFillColor(), barStyle.getLineColor()));
        // The renderer is looked up only after the bar series has been added, since the plot's
        // renderers come from the formatters of its series.
        BarRenderer barRenderer = getPlot().getRenderer(BarRenderer.class);
        // -1 means no width was chosen, so the renderer keeps its own bar width; otherwise the dp
        // width is converted to pixels and fixed.
        if (barStyle.getWidth() != -1.0F) {
            barRenderer.setBarGroupWidth(BarRenderer.BarGroupWidthMode.FIXED_WIDTH, PixelUtils.dpToPix(barStyle.getWidth()));
        }
    }

    private void setValues(List<Number> values, LineAndPointFormatter lineAndPointFormatter) {
        SimpleXYSeries series = new SimpleXYSeries("");
        // Null values are skipped but the index still advances, so [5, null, 7] becomes points (0,
        // 5) and (2, 7) with a gap at 1.
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) != null) {
                series.addLast(i, values.get(i));
            }
        }
        getPlot().addSeries(series, lineAndPointFormatter);
        getValues().add(series);
    }

}
