/*
 * Connects four quick-layer buttons and their four icons in the fragment's layout to fields.
 * Clicks on every button go to the same onLayerButtonClick$app_release, which receives the clicked
 * view so the fragment can tell the buttons apart. Each button's View is also kept in a field
 * here, so unbind can detach its listener after the fragment's fields have been nulled. The four
 * blocks differ only in ids and field names, so adding a button means adding a View field, a
 * binding block and its matching lines in unbind.
 */
package com.valdara.android.radar.ui.layers;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;

public final class QuickLayersSelectorFragment_ViewBinding implements Unbinder {
  private QuickLayersSelectorFragment target;

  /**
   * Kept apart from target.quickLayer1 so the listener can still be removed once the target
   * reference is dropped.
   */
  private View quickLayer1View;

  private View quickLayer2View;

  private View quickLayer3View;

  private View quickLayer4View;

  public QuickLayersSelectorFragment_ViewBinding(final QuickLayersSelectorFragment target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing, the exception names both the field and the click method that depend on
    // this view.
    view = Utils.findRequiredView(source, R.id.quick_layer_1, "field 'quickLayer1' and method 'onLayerButtonClick$app_release'");
    // Throws if the view is not a CheckableFloatingActionButton, which stops bad layouts at bind
    // time rather than at first use.
    target.quickLayer1 = Utils.castView(view, R.id.quick_layer_1, "field 'quickLayer1'", CheckableFloatingActionButton.class);
    quickLayer1View = view;
    // DebouncingOnClickListener ignores a click that follows another before it re-enables itself,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLayerButtonClick$app_release(clicked);
      }
    });
    // The icon is looked up with its type checked and gets no listener.
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.quick_layer_icon_1, "field 'icon1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.quick_layer_2, "field 'quickLayer2' and method 'onLayerButtonClick$app_release'");
    target.quickLayer2 = Utils.castView(view, R.id.quick_layer_2, "field 'quickLayer2'", CheckableFloatingActionButton.class);
    quickLayer2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLayerButtonClick$app_release(clicked);
      }
    });
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.quick_layer_icon_2, "field 'icon2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.quick_layer_3, "field 'quickLayer3' and method 'onLayerButtonClick$app_release'");
    target.quickLayer3 = Utils.castView(view, R.id.quick_layer_3, "field 'quickLayer3'", CheckableFloatingActionButton.class);
    quickLayer3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLayerButtonClick$app_release(clicked);
      }
    });
    target.icon3 = Utils.findRequiredViewAsType(source, R.id.quick_layer_icon_3, "field 'icon3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.quick_layer_4, "field 'quickLayer4' and method 'onLayerButtonClick$app_release'");
    target.quickLayer4 = Utils.castView(view, R.id.quick_layer_4, "field 'quickLayer4'", CheckableFloatingActionButton.class);
    quickLayer4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLayerButtonClick$app_release(clicked);
      }
    });
    target.icon4 = Utils.findRequiredViewAsType(source, R.id.quick_layer_icon_4, "field 'icon4'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuickLayersSelectorFragment target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared first, and the listeners are removed afterwards through
    // the views kept in this binding.
    target.quickLayer1 = null;
    target.icon1 = null;
    target.quickLayer2 = null;
    target.icon2 = null;
    target.quickLayer3 = null;
    target.icon3 = null;
    target.quickLayer4 = null;
    target.icon4 = null;

    // Removing each listener stops the button from holding an anonymous listener that still refers
    // to the fragment.
    quickLayer1View.setOnClickListener(null);
    quickLayer1View = null;
    quickLayer2View.setOnClickListener(null);
    quickLayer2View = null;
    quickLayer3View.setOnClickListener(null);
    quickLayer3View = null;
    quickLayer4View.setOnClickListener(null);
    quickLayer4View = null;
  }
}
