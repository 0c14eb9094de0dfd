/*
 * Looks up the holder's five extra views by id after the base binding runs, and clears them on
 * unbind. findRequiredView fails on a missing id and names the field in its message. unbind may
 * run only once; a second call throws IllegalStateException.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.twc.radar.R;

public class FavoriteEditableLocationItemViewHolder_ViewBinding extends AbstractEditableLocationItemViewHolder_ViewBinding {
  private FavoriteEditableLocationItemViewHolder target;

  public FavoriteEditableLocationItemViewHolder_ViewBinding(FavoriteEditableLocationItemViewHolder target, View source) {
    super(target, source);

    // Kept so unbind can clear the same holder; nulling it marks the binding as cleared.
    this.target = target;

    target.dragAction = Utils.findRequiredView(source, R.id.drag_widget_action, "field 'dragAction'");
    target.editModeActions = Utils.findRequiredViewAsType(source, R.id.edit_mode_actions, "field 'editModeActions'", ViewGroup.class);
    target.renameAction = Utils.findRequiredView(source, R.id.rename_action, "field 'renameAction'");
    target.removeAction = Utils.findRequiredView(source, R.id.remove_action, "field 'removeAction'");
    target.favoriteIcon = Utils.findRequiredViewAsType(source, R.id.favorite_image_view, "field 'favoriteIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    FavoriteEditableLocationItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dragAction = null;
    target.editModeActions = null;
    target.renameAction = null;
    target.removeAction = null;
    target.favoriteIcon = null;

    // This class's fields are cleared first, then the base class clears its own.
    super.unbind();
  }
}
