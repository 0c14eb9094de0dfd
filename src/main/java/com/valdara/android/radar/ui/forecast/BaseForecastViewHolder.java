/*
 * Common base for the forecast adapter's row holders. It adds nothing beyond ChartViewHolder's
 * construction from an item view.
 */
package com.valdara.android.radar.ui.forecast;

import android.view.View;

import com.valdara.android.radar.ui.ChartViewHolder;

abstract class BaseForecastViewHolder extends ChartViewHolder {

    BaseForecastViewHolder(View itemView) {
        super(itemView);
    }
}
