/*
 * Attaches SunriseSunsetFragment's five view fields to views found by id in the fragment's layout,
 * and clears them on unbind. sunGraphScroll and noDataContainer are looked up as plain Views with
 * no cast, while the other three are cast to their declared types.
 */
package com.valdara.android.radar.ui.sunrisesunset;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class SunriseSunsetFragment_ViewBinding implements Unbinder {
  private SunriseSunsetFragment target;

  public SunriseSunsetFragment_ViewBinding(SunriseSunsetFragment target, View source) {
    this.target = target;

    target.sunGraphScroll = Utils.findRequiredView(source, R.id.sun_graph_scroll_view, "field 'sunGraphScroll'");
    target.noDataContainer = Utils.findRequiredView(source, R.id.no_data_container, "field 'noDataContainer'");
    target.screenContainer = Utils.findRequiredViewAsType(source, R.id.screen_container, "field 'screenContainer'", LinearLayout.class);
    target.chartContainer = Utils.findRequiredViewAsType(source, R.id.chart_container, "field 'chartContainer'", LinearLayout.class);
    // The title id comes from the com.valdara.android.radar R class rather than com.twc.radar,
    // unlike the other four ids.
    target.title = Utils.findRequiredViewAsType(source, com.valdara.android.radar.R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    SunriseSunsetFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sunGraphScroll = null;
    target.noDataContainer = null;
    target.screenContainer = null;
    target.chartContainer = null;
    target.title = null;
  }
}
