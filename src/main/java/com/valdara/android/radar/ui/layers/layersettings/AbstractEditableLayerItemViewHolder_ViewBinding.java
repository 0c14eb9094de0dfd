/*
 * Connects an AbstractEditableLayerItemViewHolder to its layout by finding each view by id in the
 * source view and storing it in the matching holder field. unbind sets those fields back to null.
 * A binding can be unbound only once.
 */
package com.valdara.android.radar.ui.layers.layersettings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twc.radar.R;
import com.valdara.android.radar.view.CheckableLinearLayout;

public class AbstractEditableLayerItemViewHolder_ViewBinding implements Unbinder {
  private AbstractEditableLayerItemViewHolder target;

  @UiThread
  public AbstractEditableLayerItemViewHolder_ViewBinding(AbstractEditableLayerItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type, so each
    // of these ids must exist in every layout this holder inflates.
    target.layerClickArea = Utils.findRequiredViewAsType(source, R.id.layer_click_area, "field 'layerClickArea'", CheckableLinearLayout.class);
    target.layerSettingsType = Utils.findRequiredViewAsType(source, R.id.layers_settings_type, "field 'layerSettingsType'", TextView.class);
    target.layerDescription = Utils.findRequiredViewAsType(source, R.id.layer_description, "field 'layerDescription'", TextView.class);
    target.layerName = Utils.findRequiredViewAsType(source, R.id.layer_name, "field 'layerName'", TextView.class);
    target.checkableLinearLayout = Utils.findRequiredViewAsType(source, R.id.checkable_custom_layer, "field 'checkableLinearLayout'", CheckableLinearLayout.class);
    target.customLayerIcon = Utils.findRequiredViewAsType(source, R.id.custom_layer_icon, "field 'customLayerIcon'", ImageView.class);
    target.showLayerOption = Utils.findRequiredViewAsType(source, R.id.show_layer_option, "field 'showLayerOption'", ImageView.class);
    target.rearrangeButton = Utils.findRequiredViewAsType(source, R.id.rearrange_button, "field 'rearrangeButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractEditableLayerItemViewHolder target = this.target;
    // A second unbind throws, because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind fails at the check above.
    this.target = null;

    target.layerClickArea = null;
    target.layerSettingsType = null;
    target.layerDescription = null;
    target.layerName = null;
    target.checkableLinearLayout = null;
    target.customLayerIcon = null;
    target.showLayerOption = null;
    target.rearrangeButton = null;
  }
}
