/*
 * Binds the fragment's list and empty-state text fields to their views in the layout, and clears
 * them again on unbind.
 */
package com.valdara.android.radar.ui.legends.full;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class LegendFullFragment_ViewBinding implements Unbinder {
  private LegendFullFragment target;

  public LegendFullFragment_ViewBinding(LegendFullFragment target, View source) {
    this.target = target;

    // Fails if the view with this id is missing or is of another type.
    target.rcvLegendList = Utils.findRequiredViewAsType(source, R.id.legend_list_rcv, "field 'rcvLegendList'", RecyclerView.class);
    target.tvNoLegendItems = Utils.findRequiredViewAsType(source, R.id.no_legend_items, "field 'tvNoLegendItems'", TextView.class);
  }

  @Override
  public void unbind() {
    LegendFullFragment target = this.target;
    // A second unbind throws. The fields are nulled so the fragment can tell its views are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvLegendList = null;
    target.tvNoLegendItems = null;
  }
}
