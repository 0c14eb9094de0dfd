/*
 * Binds the twcArrow field of a HourlyChartTWCViewHolder to its view and clears it on unbind. The
 * lookup fails if the view is missing or is not an ImageView. A second unbind throws, because the
 * target reference is already null.
 */
package com.valdara.android.radar.ui.forecast;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class HourlyChartTWCViewHolder_ViewBinding implements Unbinder {
  private HourlyChartTWCViewHolder target;

  @UiThread
  public HourlyChartTWCViewHolder_ViewBinding(HourlyChartTWCViewHolder target, View source) {
    this.target = target;

    target.twcArrow = Utils.findRequiredViewAsType(source, R.id.twc_arrow, "field 'twcArrow'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HourlyChartTWCViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twcArrow = null;
  }
}
