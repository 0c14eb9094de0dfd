package com.valdara.android.radar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A view that stacks charts as layers over each other. Each layer is found again by its tag.
 *
 * @param <T> the type of the layers' charts
 */
public class BaseLayoutLineChartContainer<T extends LayoutChart> extends FrameLayout {

    private final Map<String, T> layers = new LinkedHashMap<>();

    public BaseLayoutLineChartContainer(Context context) {
        super(context);
    }

    public BaseLayoutLineChartContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLayoutLineChartContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseLayoutLineChartContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BaseLayoutLineChartContainer(Context context, ViewGroup.LayoutParams layoutParams) {
        super(context);
        setLayoutParams(layoutParams);
    }

    /**
     * Adds the chart on top of the layers added before, with its y axis labels on the given side.
     */
    protected void addLayoutLayer(String tag, T chart, YAxisType yAxisType) {
        chart.inflateChart(this);
        chart.showAxis(yAxisType);
        layers.put(tag, chart);
    }

    /**
     * Returns the layer added under the tag, or null.
     */
    public T getChart(String tag) {
        return layers.get(tag);
    }

    public void bringToFront(String tag) {
        T chart = layers.get(tag);
        if (chart != null) {
            chart.bringToFront();
        }
    }

    /**
     * Removes the series of every layer.
     */
    public void clean() {
        for (T chart : layers.values()) {
            chart.clean();
        }
    }
}
