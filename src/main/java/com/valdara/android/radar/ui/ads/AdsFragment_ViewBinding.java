/*
 * Binds AdsFragment's adViewContainer to the FrameLayout found under the given root and clears it
 * again in unbind.
 */
package com.valdara.android.radar.ui.ads;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class AdsFragment_ViewBinding implements Unbinder {
  private AdsFragment target;

  public AdsFragment_ViewBinding(AdsFragment target, View source) {
    this.target = target;

    // Throws if the container id is missing or the view isn't a FrameLayout.
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adview_container, "field 'adViewContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AdsFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adViewContainer = null;
  }
}
