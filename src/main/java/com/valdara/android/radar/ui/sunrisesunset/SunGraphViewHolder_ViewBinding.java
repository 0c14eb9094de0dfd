/*
 * Connects the seven view fields of SunGraphViewHolder to views found by id in the row, and clears
 * them again on unbind. The constructor does all lookups at once, so a missing view, or one of the
 * wrong type, fails at binding time rather than later in showGraph.
 */
package com.valdara.android.radar.ui.sunrisesunset;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twc.radar.R;
import com.valdara.android.radar.widget.chart.SunChartView;

public class SunGraphViewHolder_ViewBinding implements Unbinder {
  private SunGraphViewHolder target;

  public SunGraphViewHolder_ViewBinding(SunGraphViewHolder target, View source) {
    this.target = target;

    target.sunChartView = Utils.findRequiredViewAsType(source, R.id.sun_graph, "field 'sunChartView'", SunChartView.class);
    target.dayTitle = Utils.findRequiredViewAsType(source, R.id.day_title, "field 'dayTitle'", TextView.class);
    target.timeLabelsContainer = Utils.findRequiredViewAsType(source, R.id.time_labels_container, "field 'timeLabelsContainer'", FrameLayout.class);
    target.sunriseLabelContainer = Utils.findRequiredViewAsType(source, R.id.sunrise_label_container, "field 'sunriseLabelContainer'", LinearLayout.class);
    target.sunriseLabel = Utils.findRequiredViewAsType(source, R.id.sunrise_label, "field 'sunriseLabel'", TextView.class);
    target.sunsetLabelContainer = Utils.findRequiredViewAsType(source, R.id.sunset_label_container, "field 'sunsetLabelContainer'", LinearLayout.class);
    target.sunsetLabel = Utils.findRequiredViewAsType(source, R.id.sunset_label, "field 'sunsetLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    SunGraphViewHolder target = this.target;
    // A second unbind call throws, since target was cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views after unbinding.
    target.sunChartView = null;
    target.dayTitle = null;
    target.timeLabelsContainer = null;
    target.sunriseLabelContainer = null;
    target.sunriseLabel = null;
    target.sunsetLabelContainer = null;
    target.sunsetLabel = null;
  }
}
