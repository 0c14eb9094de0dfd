/*
 * Binds the fragment's locationsBar to the RecyclerView with the searched_locations_bar id inside
 * the given view, and clears it again in unbind. The target is set to null on the first unbind, so
 * a second unbind throws IllegalStateException.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class EditableSavedLocationsFragment_ViewBinding implements Unbinder {
  private EditableSavedLocationsFragment target;

  public EditableSavedLocationsFragment_ViewBinding(EditableSavedLocationsFragment target,
      View source) {
    this.target = target;

    target.locationsBar = Utils.findRequiredViewAsType(source, R.id.searched_locations_bar, "field 'locationsBar'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EditableSavedLocationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationsBar = null;
  }
}
