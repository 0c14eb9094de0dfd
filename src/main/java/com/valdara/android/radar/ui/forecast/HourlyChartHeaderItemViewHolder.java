/*
 * Row holder for the hourly chart header that binds two TextViews by id and writes the temperature
 * and wind unit labels in parentheses.
 */
package com.valdara.android.radar.ui.forecast;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.twc.radar.R;
import com.valdara.android.radar.utils.UiUtils;

class HourlyChartHeaderItemViewHolder extends BaseForecastViewHolder {

    @BindView(R.id.temp_units)
    TextView tempUnits;
    @BindView(R.id.wind_units)
    TextView windUnits;

    HourlyChartHeaderItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    void showHeader(HourlyHeaderItem item) {
        // For example, a label of "°C" is shown as "(°C)".
        UiUtils.fillTextViewWithString(tempUnits, "(" + item.getTempUnitsLabel() + ")");
        UiUtils.fillTextViewWithString(windUnits, "(" + item.getWindUnitsLabel() + ")");
    }
}
