/*
 * Adds line series to the shared plot of the base adapter. Each public setLine checks its
 * arguments with Guava and counts the non-null values. It builds a
 * LineAndPointWithPointersFormatter from the line style, the optional point labels and, in two
 * overloads, the pointer positions and style, always filling toward the bottom. It then adds one
 * series to the plot and records it for clean(). Overloads taking only y values plot them against
 * their list index, and overloads taking x and y lists plot the pairs directly.
 */
package com.valdara.android.radar.androidplot;

import android.content.Context;

import com.androidplot.xy.FillDirection;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.google.common.base.Preconditions;
import com.valdara.android.radar.LineChart;
import com.valdara.android.radar.LineStyle;
import com.valdara.android.radar.PointerStyle;

import java.util.List;

/**
 * The line chart adapter.
 *
 */
abstract class BaseLineChartAdapter extends BaseChartAdapter implements LineChart {

    /**
     * Creates the instance.
     *
     * @param context Application context
     */
    BaseLineChartAdapter(Context context) {
        super(context);
    }

    @Override
    public void setLine(List<Number> yValues, LineStyle lineStyle) {
        // A null list or style throws NullPointerException before anything is added to the plot.
        Preconditions.checkNotNull(yValues, "values cannot be null");
        Preconditions.checkNotNull(lineStyle, "style cannot be null");

        // The count leaves out nulls because nulls never become points: [1, null, 3] counts 2,
        // matching the two points the series gets.
        int numberOfNotNullValues = getNotNullValuesCount(yValues);

        // The point label formatter and labeler both come from the line style's point label style
        // and are null when it is null.
        LineAndPointFormatter lineAndPointFormatter = LineAndPointWithPointersFormatter.builder(numberOfNotNullValues)
                .setLineStyle(lineStyle)
                .setPointLabelFormatter(createPointLabelFormatter(lineStyle.getPointLabelStyle()))
                .setPointLabeler(createPointLabeler(lineStyle.getPointLabelStyle()))
                .setFillDirection(FillDirection.BOTTOM)
                .build();
        setLine(yValues, lineAndPointFormatter);
    }

    @Override
    public void setLine(List<Number> xValues, List<Number> yValues, LineStyle lineStyle) {
        Preconditions.checkNotNull(xValues, "xValues cannot be null");
        Preconditions.checkNotNull(yValues, "yValues cannot be null");
        // Unequal lengths throw IllegalArgumentException, since each x value is paired with the y
        // value at the same index.
        Preconditions.checkArgument(xValues.size() == yValues.size(), "xValues and yValues should be the same size");
        Preconditions.checkNotNull(lineStyle, "style cannot be null");

        // Here the count is taken from xValues, so null y values are not subtracted.
        int numberOfNotNullValues = getNotNullValuesCount(xValues);

        LineAndPointFormatter lineAndPointFormatter = LineAndPointWithPointersFormatter.builder(numberOfNotNullValues)
                .setLineStyle(lineStyle)
                .setPointLabelFormatter(createPointLabelFormatter(lineStyle.getPointLabelStyle()))
                .setPointLabeler(createPointLabeler(lineStyle.getPointLabelStyle()))
                .setFillDirection(FillDirection.BOTTOM)
                .build();
        // The x and y lists go to SimpleXYSeries as given, nulls included, unlike the index-based
        // overloads, which skip nulls.
        SimpleXYSeries series = new SimpleXYSeries(xValues, yValues, "");
        getPlot().addSeries(series, lineAndPointFormatter);
        getValues().add(series);
    }

    @Override
    public void setLine(List<Number> values, List<Integer> pointerPositions, PointerStyle pointerStyle, LineStyle lineStyle) {
        Preconditions.checkNotNull(values, "values cannot be null");
        Preconditions.checkNotNull(lineStyle, "style cannot be null");
        Preconditions.checkNotNull(pointerPositions, "pointerPositions cannot be null");
        Preconditions.checkNotNull(pointerStyle, "pointerStyle cannot be null");

        int numberOfNotNullValues = getNotNullValuesCount(values);

        // Only the pointer overloads set positions and a pointer style; the others leave the
        // builder's defaults.
        LineAndPointFormatter lineAndPointFormatter = LineAndPointWithPointersFormatter.builder(numberOfNotNullValues)
                .setPointerPositions(pointerPositions)
                .setPointerStyle(pointerStyle)
                .setLineStyle(lineStyle)
                .setPointLabelFormatter(createPointLabelFormatter(lineStyle.getPointLabelStyle()))
                .setPointLabeler(createPointLabeler(lineStyle.getPointLabelStyle()))
                .setFillDirection(FillDirection.BOTTOM)
                .build();
        setLine(values, lineAndPointFormatter);
    }

    @Override
    public void setLine(List<Number> xValues,
            List<Number> yValues,
            List<Integer> pointerPositions,
            PointerStyle pointerStyle,
            LineStyle lineStyle) {
        Preconditions.checkNotNull(xValues, "xValues cannot be null");
        Preconditions.checkNotNull(yValues, "yValues cannot be null");
        Preconditions.checkArgument(xValues.size() == yValues.size(), "xValues and yValues should be the same size");
        Preconditions.checkNotNull(lineStyle, "style cannot be null");

        Preconditions.checkNotNull(pointerPositions, "pointerPositions cannot be null");
        Preconditions.checkNotNull(pointerStyle, "pointerStyle cannot be null");

        int numberOfNotNullValues = getNotNullValuesCount(xValues);

        LineAndPointFormatter lineAndPointFormatter = LineAndPointWithPointersFormatter.builder(numberOfNotNullValues)
                .setPointerPositions(pointerPositions)
                .setPointerStyle(pointerStyle)
                .setLineStyle(lineStyle)
                .setPointLabelFormatter(createPointLabelFormatter(lineStyle.getPointLabelStyle()))
                .setPointLabeler(createPointLabeler(lineStyle.getPointLabelStyle()))
                .setFillDirection(FillDirection.BOTTOM)
                .build();
        SimpleXYSeries series = new SimpleXYSeries(xValues, yValues, "");
        getPlot().addSeries(series, lineAndPointFormatter);
        getValues().add(series);
    }

    /**
     * x is the list index, and null entries are skipped without closing the gap, so [4, null, 6]
     * yields (0, 4) and (2, 6).
     */
    private void setLine(List<Number> values, LineAndPointFormatter lineAndPointFormatter) {
        SimpleXYSeries series = new SimpleXYSeries("");
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) != null) {
                series.addLast(i, values.get(i));
            }
        }
        getPlot().addSeries(series, lineAndPointFormatter);
        getValues().add(series);
    }

    private int getNotNullValuesCount(List<Number> values) {
        // An empty list counts 0; only null entries are left out, and zeros are counted.
        int count = 0;
        for (Number n : values) {
            if (n != null) {
                count++;
            }
        }
        return count;
    }

}
