/*
 * Binds per-day sun forecasts and graph data into a fixed-size chart layout through its base
 * class. The constructor stores the data and the scaling values, then refreshes. Each position
 * pairs the forecast and the graph day at the same index and passes both, with the shared y range,
 * item width and theme flag, to a SunGraphViewHolder.
 */
package com.valdara.android.radar.ui.sunrisesunset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.twc.radar.R;
import com.valdara.android.radar.data.expandedinfo.DailySunForecast;
import com.valdara.android.radar.ui.FixedSizeChartManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart adapter.
 */
class SunChartManager extends FixedSizeChartManager<SunGraphViewHolder> {
    private List<DailySunForecast> items;
    private List<SunGraphDay> sunGraphPoints;
    private Double maxY;
    private Double minY;
    private boolean isDarkTheme;
    private int itemWidth;

    SunChartManager(Context context,
                    LinearLayout linearLayout,
                    int itemsCount,
                    List<SunGraphDay> sunGraphPoints,
                    List<DailySunForecast> items,
                    Double maxY,
                    Double minY,
                    int itemWidth,
                    boolean isDarkTheme) {
        super(context, linearLayout, itemsCount);
        // Items are copied; sunGraphPoints is kept as passed.
        this.items = new ArrayList<>(items);
        this.sunGraphPoints = sunGraphPoints;
        this.maxY = maxY;
        this.minY = minY;
        this.isDarkTheme = isDarkTheme;
        this.itemWidth = itemWidth;

        refresh();
    }


    @Override
    protected int getItemsCount() {
        // The count follows sunGraphPoints, so items must hold at least as many entries, or
        // get(position) below throws IndexOutOfBoundsException.
        return sunGraphPoints.size();
    }

    @Override
    protected void onBindViewHolder(SunGraphViewHolder holder, int position) {
        holder.showGraph(
                items.get(position),
                sunGraphPoints.get(position),
                maxY,
                minY,
                itemWidth,
                isDarkTheme);
    }

    @Override
    protected SunGraphViewHolder onCreateViewHolder(ViewGroup parent) {
        // With attachToRoot false, the parent only supplies layout parameters and the view is not
        // added to it here.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sun_graph_item, parent, false);
        return new SunGraphViewHolder(parent.getContext(), v);
    }
}
