/*
 * Connects a SavedLocationAnimatedViewHolder to its layout. The constructor looks up
 * location_title in the given root and stores it as a TextView, failing if it is absent or of
 * another type. unbind clears the reference and throws if it is called twice.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class SavedLocationAnimatedViewHolder_ViewBinding implements Unbinder {
  private SavedLocationAnimatedViewHolder target;

  public SavedLocationAnimatedViewHolder_ViewBinding(SavedLocationAnimatedViewHolder target,
      View source) {
    this.target = target;

    target.locationName = Utils.findRequiredViewAsType(source, R.id.location_title, "field 'locationName'", TextView.class);
  }

  @Override
  public void unbind() {
    SavedLocationAnimatedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationName = null;
  }
}
