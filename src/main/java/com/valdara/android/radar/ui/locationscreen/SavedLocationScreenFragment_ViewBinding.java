/*
 * Connects SavedLocationScreenFragment to its layout. The constructor finds saved_location_data in
 * the root and stores it as a RecyclerView, failing if it is missing or of another type. unbind
 * clears the field and throws if it is called twice.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class SavedLocationScreenFragment_ViewBinding implements Unbinder {
  private SavedLocationScreenFragment target;

  public SavedLocationScreenFragment_ViewBinding(SavedLocationScreenFragment target, View source) {
    this.target = target;

    target.savedLocationsList = Utils.findRequiredViewAsType(source, R.id.saved_location_data, "field 'savedLocationsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SavedLocationScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.savedLocationsList = null;
  }
}
