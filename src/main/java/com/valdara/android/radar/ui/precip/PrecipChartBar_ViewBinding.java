/*
 * Binds PrecipChartBar's bar field to the view with the id bar and clears that field again on
 * unbind.
 */
package com.valdara.android.radar.ui.precip;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdara.android.radar.R;

public class PrecipChartBar_ViewBinding implements Unbinder {
  private PrecipChartBar target;

  @UiThread
  public PrecipChartBar_ViewBinding(PrecipChartBar target) {
    // Uses the bar itself as the view to search for the child.
    this(target, target);
  }

  @UiThread
  public PrecipChartBar_ViewBinding(PrecipChartBar target, View source) {
    this.target = target;

    // findRequiredView throws if no view with this id exists under source, so the bar field is
    // never left null after binding.
    target.bar = Utils.findRequiredView(source, R.id.bar, "field 'bar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PrecipChartBar target = this.target;
    // A second unbind throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar = null;
  }
}
