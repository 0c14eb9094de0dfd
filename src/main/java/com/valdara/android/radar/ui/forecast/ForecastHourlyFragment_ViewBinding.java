/*
 * Binds forecastRecyclerView from the inflated view by id and throws if it is missing or is not a
 * RecyclerView. unbind() clears the field and throws IllegalStateException if called a second
 * time.
 */
package com.valdara.android.radar.ui.forecast;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class ForecastHourlyFragment_ViewBinding implements Unbinder {
  private ForecastHourlyFragment target;

  public ForecastHourlyFragment_ViewBinding(ForecastHourlyFragment target, View source) {
    this.target = target;

    target.forecastRecyclerView = Utils.findRequiredViewAsType(source, R.id.hour_chart_view, "field 'forecastRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ForecastHourlyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forecastRecyclerView = null;
  }
}
