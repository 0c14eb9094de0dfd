/*
 * Looks up the header row's title view by id when constructed and clears it on unbind. A view that
 * is missing or of the wrong type makes findRequiredViewAsType throw during construction.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class EditableHeaderAnimatedViewHolder_ViewBinding implements Unbinder {
  private EditableHeaderAnimatedViewHolder target;

  public EditableHeaderAnimatedViewHolder_ViewBinding(EditableHeaderAnimatedViewHolder target,
      View source) {
    this.target = target;

    target.locationTitle = Utils.findRequiredViewAsType(source, R.id.location_title, "field 'locationTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    EditableHeaderAnimatedViewHolder target = this.target;
    // Unbind works only once: the target is cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationTitle = null;
  }
}
