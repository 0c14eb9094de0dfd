/*
 * Binds the two unit TextViews of a HourlyChartHeaderItemViewHolder by id at construction, failing
 * if a view is missing or of the wrong type. unbind clears them again.
 */
package com.valdara.android.radar.ui.forecast;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class HourlyChartHeaderItemViewHolder_ViewBinding implements Unbinder {
  private HourlyChartHeaderItemViewHolder target;

  public HourlyChartHeaderItemViewHolder_ViewBinding(HourlyChartHeaderItemViewHolder target,
      View source) {
    this.target = target;

    target.tempUnits = Utils.findRequiredViewAsType(source, R.id.temp_units, "field 'tempUnits'", TextView.class);
    target.windUnits = Utils.findRequiredViewAsType(source, R.id.wind_units, "field 'windUnits'", TextView.class);
  }

  @Override
  public void unbind() {
    HourlyChartHeaderItemViewHolder target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tempUnits = null;
    target.windUnits = null;
  }
}
