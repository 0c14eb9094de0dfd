/*
 * Binds the fragment's unitsList field to the RecyclerView with id units_settings, failing at
 * construction if that view is missing or has another type. unbind clears the field and its
 * target, so a second unbind throws IllegalStateException.
 */
package com.valdara.android.radar.ui.settings.units;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class UnitsSettingsScreenFragment_ViewBinding implements Unbinder {
  private UnitsSettingsScreenFragment target;

  public UnitsSettingsScreenFragment_ViewBinding(UnitsSettingsScreenFragment target,
      View source) {
    this.target = target;

    target.unitsList = Utils.findRequiredViewAsType(source, R.id.units_settings, "field 'unitsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UnitsSettingsScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unitsList = null;
  }
}
