/*
 * Wraps a forecast list item whose whole view forwards taps to an optional
 * OnTwcArrowClickListener.
 */
package com.valdara.android.radar.ui.forecast;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.twc.radar.R;

class HourlyChartTWCViewHolder extends BaseForecastViewHolder {

    @BindView(R.id.twc_arrow)
    ImageView twcArrow;

    private HourForecastAdapter.OnTwcArrowClickListener onTwcArrowClickListener;

    HourlyChartTWCViewHolder(View itemView, HourForecastAdapter.OnTwcArrowClickListener onTwcArrowClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.onTwcArrowClickListener = onTwcArrowClickListener;
        itemView.setOnClickListener(onClickListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener exists when
     * setOnClickListener is called. It reads the callback at tap time and does nothing when that
     * is null.
     */
    private final View.OnClickListener onClickListener = v -> {
        if (onTwcArrowClickListener != null) {
            onTwcArrowClickListener.onTwcArrowClick();
        }
    };

}
