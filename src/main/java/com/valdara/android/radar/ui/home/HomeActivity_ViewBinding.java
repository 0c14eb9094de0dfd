/*
 * Butter Knife binding for HomeActivity. The constructor looks up views under the decor view or a
 * given root, stores them in activity fields and wires a debounced click on the layer selector
 * button; unbind reverses this. Base-class views are bound first in the constructor and released
 * last in unbind.
 */
package com.valdara.android.radar.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;
import com.valdara.android.radar.ui.BasePresentedActivity_ViewBinding;

public class HomeActivity_ViewBinding extends BasePresentedActivity_ViewBinding {
  private HomeActivity target;

  private View layerSelectorBtnView;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // This form searches the whole window decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The ad container is optional and stays null when the layout lacks it; every other lookup
    // throws if its id is missing.
    target.frame_layout_ad_container_dummy = Utils.findOptionalViewAsType(source, R.id.ad_container_dummy, "field 'frame_layout_ad_container_dummy'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.layer_selector_btn, "field 'layerSettingsBtn' and method 'onLayerSelectorBtnClicked'");
    target.layerSettingsBtn = view;
    // Kept separately so unbind can detach the click listener after the activity field has been
    // cleared.
    layerSelectorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLayerSelectorBtnClicked(clickedView);
      }
    });
    target.layerSelectorContainer = Utils.findRequiredView(source, R.id.layer_settings_container, "field 'layerSelectorContainer'");
    target.tropicalTracksRecyclerView = Utils.findRequiredViewAsType(source, R.id.tropical_tracks_recycler_view, "field 'tropicalTracksRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame_layout_ad_container_dummy = null;
    target.toolbar = null;
    target.toolbarContainer = null;
    target.layerSettingsBtn = null;
    target.layerSelectorContainer = null;
    target.tropicalTracksRecyclerView = null;

    layerSelectorBtnView.setOnClickListener(null);
    layerSelectorBtnView = null;

    super.unbind();
  }
}
