/*
 * Common base type for the view holders that FixedSizeChartManager places in its chart slots.
 */
package com.valdara.android.radar.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ChartViewHolder extends RecyclerView.ViewHolder {
    public ChartViewHolder(View v) {
        super(v);
    }
}
