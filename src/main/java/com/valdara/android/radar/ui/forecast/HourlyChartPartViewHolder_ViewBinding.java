/*
 * Connects the six view fields of a HourlyChartPartViewHolder to views in its item view and clears
 * them again. The constructor looks up each id and fails when a view is missing or of the wrong
 * type. unbind nulls the same fields. An instance can be unbound only once, because unbind drops
 * its target reference and a second call throws.
 */
package com.valdara.android.radar.ui.forecast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twc.radar.R;
import com.valdara.android.radar.widget.chart.PrecipChartView;
import com.valdara.android.radar.widget.chart.TemperatureChartView;

public class HourlyChartPartViewHolder_ViewBinding implements Unbinder {
  private HourlyChartPartViewHolder target;

  @UiThread
  public HourlyChartPartViewHolder_ViewBinding(HourlyChartPartViewHolder target, View source) {
    this.target = target;

    // The description string names the field in the failure message if this lookup fails.
    target.forStyle = Utils.findRequiredViewAsType(source, R.id.for_style, "field 'forStyle'", TextView.class);
    target.headersContainer = Utils.findRequiredViewAsType(source, R.id.hourly_chart_headers_container, "field 'headersContainer'", ViewGroup.class);
    target.precipContainer = Utils.findRequiredViewAsType(source, R.id.hourly_chart_precip_container, "field 'precipContainer'", ViewGroup.class);
    target.footersContainer = Utils.findRequiredViewAsType(source, R.id.hourly_chart_footers_container, "field 'footersContainer'", ViewGroup.class);
    target.precipChartView = Utils.findRequiredViewAsType(source, R.id.hourly_item_chart_container, "field 'precipChartView'", PrecipChartView.class);
    target.tempChartView = Utils.findRequiredViewAsType(source, R.id.hourly_temp_item_chart_container, "field 'tempChartView'", TemperatureChartView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HourlyChartPartViewHolder target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forStyle = null;
    target.headersContainer = null;
    target.precipContainer = null;
    target.footersContainer = null;
    // Nulling the fields lets the holder drop its references to the item's views.
    target.precipChartView = null;
    target.tempChartView = null;
  }
}
