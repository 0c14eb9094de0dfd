/*
 * Connects a sub-layers list fragment to its inflated views: the constructor looks up the list,
 * heading, header layout and pull-down menu and stores them on the fragment, then routes clicks on
 * the done button to the fragment's onBackClicked. unbind reverses this, and it must be called
 * only once.
 */
package com.valdara.android.radar.ui.layers.more;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;
import com.valdara.android.radar.ui.layers.BaseLayerSelectorFragment_ViewBinding;

public class MoreSubLayersListFragment_ViewBinding extends BaseLayerSelectorFragment_ViewBinding {
  private MoreSubLayersListFragment target;
  private View backView;

  public MoreSubLayersListFragment_ViewBinding(final MoreSubLayersListFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from the source view, and the quoted field name goes
    // into that error message.
    target.rcvLayersList = Utils.findRequiredViewAsType(source, R.id.rcv_sub_layers_list, "field 'rcvLayersList'", RecyclerView.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", TextView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", LinearLayout.class);
    target.pullDownMenu = Utils.findRequiredView(source, R.id.menu_pull_down, "field 'pullDownMenu'");
    // Kept in a field so that unbind can detach the click listener later.
    backView = Utils.findRequiredView(source, R.id.done_button, "method 'onBackClicked'");
    // The debouncing listener drops a rapid second click on the done button.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MoreSubLayersListFragment target = this.target;
    // A second call to unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvLayersList = null;
    target.heading = null;
    target.headerLayout = null;
    target.pullDownMenu = null;

    backView.setOnClickListener(null);
    backView = null;

    // The base class clears its own bindings last, after this class has released its fields.
    super.unbind();
  }
}
