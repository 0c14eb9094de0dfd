/*
 * Assigns each view field of DailyForecastViewHolder from the child with the matching id in the
 * item view, and sets those fields back to null on unbind. It keeps the holder as its target, so
 * unbind can succeed only once.
 */
package com.valdara.android.radar.ui.forecast;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twc.radar.R;
import com.valdara.android.radar.widget.chart.PrecipChartView;
import com.valdara.android.radar.widget.chart.TemperatureChartView;
import com.valdara.android.radar.widget.chart.WindChartView;

public class DailyForecastViewHolder_ViewBinding implements Unbinder {
    private DailyForecastViewHolder target;

    /**
     * Each lookup is independent, so their order does not matter. A missing id or a view of the
     * wrong type throws, with the given field description in the message.
     */
    public DailyForecastViewHolder_ViewBinding(DailyForecastViewHolder target, View source) {
        this.target = target;

        target.forStyle = Utils.findRequiredViewAsType(source, R.id.for_style, "field 'forStyle'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.hour_title, "field 'title'", TextView.class);
        target.precipAmount = Utils.findRequiredViewAsType(source, R.id.precip_amount, "field 'precipAmount'", TextView.class);
        target.precipPercent = Utils.findRequiredViewAsType(source, R.id.precip_percent, "field 'precipPercent'", TextView.class);
        target.windSpeed = Utils.findRequiredViewAsType(source, R.id.daily_forecast_wind_speed, "field 'windSpeed'", TextView.class);
        target.windUnits = Utils.findRequiredViewAsType(source, R.id.daily_forecast_wind_units, "field 'windUnits'", TextView.class);
        target.windArrow = Utils.findRequiredViewAsType(source, R.id.daily_forecast_wind_arrow, "field 'windArrow'", ImageView.class);
        target.precipChartView = Utils.findRequiredViewAsType(source, R.id.day_item_chart_container, "field 'precipChartView'", PrecipChartView.class);
        target.tempChartView = Utils.findRequiredViewAsType(source, R.id.day_item_temp_chart_container, "field 'tempChartView'", TemperatureChartView.class);
        target.windChartView = Utils.findRequiredViewAsType(source, R.id.daily_wind_chart_container, "field 'windChartView'", WindChartView.class);
        // The borders are looked up as plain View, so any view type with these ids is accepted.
        target.leftBorder = Utils.findRequiredView(source, R.id.left_border, "field 'leftBorder'");
        target.rightBorder = Utils.findRequiredView(source, R.id.right_border, "field 'rightBorder'");
    }

    @Override
    public void unbind() {
        DailyForecastViewHolder target = this.target;
        // target is set to null below after the first call, so a second unbind throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the holder's references to the item's views.
        target.forStyle = null;
        target.title = null;
        target.precipAmount = null;
        target.precipPercent = null;
        target.windSpeed = null;
        target.windUnits = null;
        target.windArrow = null;
        target.precipChartView = null;
        target.tempChartView = null;
        target.windChartView = null;
        target.leftBorder = null;
        target.rightBorder = null;
    }
}
