/*
 * Binds the fragment's layer list and its touch-intercepting root view to fields once the parent
 * binding has run, and clears both before handing off to the parent's unbind.
 */
package com.valdara.android.radar.ui.layers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.twc.radar.R;

public class LayerGroupSelectorFragment_ViewBinding extends BaseLayerSelectorFragment_ViewBinding {
  private LayerGroupSelectorFragment target;

  public LayerGroupSelectorFragment_ViewBinding(LayerGroupSelectorFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails at bind time with an exception naming 'rcvLayersList' if the id is absent from the
    // layout or is not a RecyclerView.
    target.rcvLayersList = Utils.findRequiredViewAsType(source, R.id.rcv_layers_list, "field 'rcvLayersList'", RecyclerView.class);
    target.mainLayout = Utils.findRequiredView(source, R.id.touch_event_interceptor, "field 'mainLayout'");
  }

  @Override
  public void unbind() {
    LayerGroupSelectorFragment target = this.target;
    // Calling unbind a second time throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvLayersList = null;
    target.mainLayout = null;

    // The parent binding is cleared only after this class has released its own fields.
    super.unbind();
  }
}
