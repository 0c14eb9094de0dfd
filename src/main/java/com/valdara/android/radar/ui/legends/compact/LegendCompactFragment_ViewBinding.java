/*
 * Binds the fragment's views from an inflated layout. It looks up each required view by id,
 * assigns it to the matching fragment field, and routes the container's clicks to
 * onLegendContainerClicked through a debouncing listener. unbind reverses this by clearing the
 * fields and the click listener, and may be called only once per binding.
 */
package com.valdara.android.radar.ui.legends.compact;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;
import com.valdara.android.radar.view.MultiColorLinearLayout;

public class LegendCompactFragment_ViewBinding implements Unbinder {
  private LegendCompactFragment target;

  private View legendContainerView;

  public LegendCompactFragment_ViewBinding(
      final LegendCompactFragment target, View source) {
    this.target = target;

    target.legendLabel = Utils.findRequiredView(source, R.id.default_legend, "field 'legendLabel'");
    // The container view is also kept in its own field, so unbind can still detach the click
    // listener after the fragment's field has been cleared.
    View view = Utils.findRequiredView(source, R.id.legend_compact_container, "field 'legendCompactContainer' and method 'onLegendContainerClicked'");
    target.legendCompactContainer = Utils.castView(view, R.id.legend_compact_container, "field 'legendCompactContainer'", LinearLayout.class);
    legendContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLegendContainerClicked(clickedView);
      }
    });
    // findRequiredViewAsType throws if an id is missing or has the wrong type. So all three views
    // are present, and the list holds them in rain, mixed, frozen order.
    target.legendPalette = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.rain_legend, "field 'legendPalette'", MultiColorLinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.mixed_legend, "field 'legendPalette'", MultiColorLinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.frozen_legend, "field 'legendPalette'", MultiColorLinearLayout.class));
    target.legendIcons = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.rain_icon, "field 'legendIcons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.mixed_icon, "field 'legendIcons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.frozen_icon, "field 'legendIcons'", ImageView.class));
  }

  @Override
  public void unbind() {
    LegendCompactFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.legendLabel = null;
    target.legendCompactContainer = null;
    target.legendPalette = null;
    target.legendIcons = null;

    legendContainerView.setOnClickListener(null);
    legendContainerView = null;
  }
}
