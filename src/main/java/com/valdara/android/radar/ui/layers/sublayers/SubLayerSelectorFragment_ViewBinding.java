/*
 * Connects the fragment to its layout and disconnects it again. The constructor looks up the list,
 * the heading and the back button by id; a view that is absent or of another type makes the lookup
 * fail. Back clicks go through a debouncing listener to onBackClicked. unbind clears those fields
 * and the listener, then lets the base binding clear its own.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;
import com.valdara.android.radar.ui.layers.BaseLayerSelectorFragment_ViewBinding;

public class SubLayerSelectorFragment_ViewBinding extends BaseLayerSelectorFragment_ViewBinding {
  private SubLayerSelectorFragment target;

  private View backView;

  public SubLayerSelectorFragment_ViewBinding(final SubLayerSelectorFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rcvLayersList = Utils.findRequiredViewAsType(source, R.id.rcv_sub_layers_list, "field 'rcvLayersList'", RecyclerView.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    backView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onBackClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SubLayerSelectorFragment target = this.target;
    // Nulling target marks the bindings as cleared, so a second unbind call throws instead of
    // failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvLayersList = null;
    target.heading = null;

    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
