/*
 * Connects and clears the tabContent view of an AbstractTileViewHolder. The constructor finds the
 * view by id and fails if it is absent. unbind nulls the field again.
 */
package com.valdara.android.radar.ui.expandedinfo;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class AbstractTileViewHolder_ViewBinding implements Unbinder {
  private AbstractTileViewHolder target;

  public AbstractTileViewHolder_ViewBinding(AbstractTileViewHolder target, View source) {
    this.target = target;

    target.tabContent = Utils.findRequiredViewAsType(source, R.id.tab_content, "field 'tabContent'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    AbstractTileViewHolder target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabContent = null;
  }
}
