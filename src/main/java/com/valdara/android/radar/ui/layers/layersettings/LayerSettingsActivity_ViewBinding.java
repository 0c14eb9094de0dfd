/*
 * Looks up the activity's required views and attaches click handlers that forward to
 * onReorderClick and onBack. unbind clears those fields and listeners so the activity can be
 * released.
 */
package com.valdara.android.radar.ui.layers.layersettings;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;
import com.valdara.android.radar.ui.BasePresentedActivity_ViewBinding;

public class LayerSettingsActivity_ViewBinding extends BasePresentedActivity_ViewBinding {
  private LayerSettingsActivity target;

  private View reorderView;

  private View backView;

  public LayerSettingsActivity_ViewBinding(LayerSettingsActivity target) {
    // Without an explicit source view, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LayerSettingsActivity_ViewBinding(final LayerSettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing or wrongly typed view fails here, and the message names the field and method that
    // need it.
    view = Utils.findRequiredView(source, R.id.reorder, "field 'reorderButton' and method 'onReorderClick'");
    target.reorderButton = Utils.castView(view, R.id.reorder, "field 'reorderButton'", TextView.class);
    reorderView = view;
    // A debouncing listener drops rapid repeat taps, so the reorder toggle cannot flip twice from
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReorderClick(clickedView);
      }
    });
    target.layerSettingsList = Utils.findRequiredViewAsType(source, R.id.layer_settings_list, "field 'layerSettingsList'", RecyclerView.class);
    // The back view is kept only so its listener can be removed later; it is not assigned to any
    // field on the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBack(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LayerSettingsActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reorderButton = null;
    target.layerSettingsList = null;

    reorderView.setOnClickListener(null);
    reorderView = null;
    backView.setOnClickListener(null);
    backView = null;

    // The base-class bindings are cleared after this class's own.
    super.unbind();
  }
}
