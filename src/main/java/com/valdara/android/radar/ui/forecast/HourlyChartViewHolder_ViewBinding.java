/*
 * Binds the parts container and the three day-title views of a HourlyChartViewHolder, and releases
 * them in unbind. Each lookup fails when its id is missing from the item view or resolves to
 * another type. unbind clears its own target first, so any later call throws IllegalStateException
 * instead of nulling the fields twice.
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

public class HourlyChartViewHolder_ViewBinding implements Unbinder {
  private HourlyChartViewHolder target;

  @UiThread
  public HourlyChartViewHolder_ViewBinding(HourlyChartViewHolder target, View source) {
    this.target = target;

    target.hourlyChartContainer = Utils.findRequiredViewAsType(source, R.id.hourly_chart_parts_container, "field 'hourlyChartContainer'", ViewGroup.class);
    target.dayTitleStart = Utils.findRequiredViewAsType(source, R.id.day_title_start, "field 'dayTitleStart'", TextView.class);
    target.dayTitleMiddle = Utils.findRequiredViewAsType(source, R.id.day_title_middle, "field 'dayTitleMiddle'", TextView.class);
    target.dayTitleEnd = Utils.findRequiredViewAsType(source, R.id.day_title_end, "field 'dayTitleEnd'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HourlyChartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its references to the item's views.
    target.hourlyChartContainer = null;
    target.dayTitleStart = null;
    target.dayTitleMiddle = null;
    target.dayTitleEnd = null;
  }
}
