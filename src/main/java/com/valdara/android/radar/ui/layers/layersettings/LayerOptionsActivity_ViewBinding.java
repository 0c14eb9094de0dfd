/*
 * Binds a LayerOptionsActivity's heading and subtitle views and routes back-button clicks to its
 * onBackClick$app_release method. The base binding runs first for the shared activity views.
 * unbind clears these fields, removes the click listener, and then unbinds the base.
 */
package com.valdara.android.radar.ui.layers.layersettings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdara.android.radar.R;
import com.valdara.android.radar.ui.BasePresentedActivity_ViewBinding;

public final class LayerOptionsActivity_ViewBinding extends BasePresentedActivity_ViewBinding {
  private LayerOptionsActivity target;

  private View backView;

  @UiThread
  public LayerOptionsActivity_ViewBinding(LayerOptionsActivity target) {
    // Without a source view, the window's decor view is searched, so the whole activity layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LayerOptionsActivity_ViewBinding(final LayerOptionsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.heading = Utils.findRequiredViewAsType(source, R.id.title, "field 'heading'", TextView.class);
    // The heading and back ids come from one R class, while the subtitle id comes from
    // com.twc.radar.R.
    target.subTitle = Utils.findRequiredViewAsType(source, com.twc.radar.R.id.sub_title, "field 'subTitle'", TextView.class);
    View view;
    // The back button view is kept in a field so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackClick$app_release'");
    backView = view;
    // The debouncing listener drops further clicks that come in quick succession, so one press
    // runs the back action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick$app_release(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LayerOptionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heading = null;
    target.subTitle = null;

    // Removing the listener drops the view's reference to this binding and its target.
    backView.setOnClickListener(null);
    backView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
