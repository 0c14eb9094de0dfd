/*
 * Binds the detail activity's views: the constructor looks up the toolbar header and the title
 * into the target's fields and attaches debounced click listeners to the back and download buttons
 * that call the target's handlers. It keeps both button views so unbind can detach their
 * listeners, then clears the fields and delegates to the base binding. unbind can run once; a
 * second call throws IllegalStateException.
 */
package com.valdara.android.radar.ui.inapp;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;
import com.valdara.android.radar.ui.BasePresentedActivity_ViewBinding;

public class InAppPurchaseDetailScreenActivity_ViewBinding extends BasePresentedActivity_ViewBinding {
  private InAppPurchaseDetailScreenActivity target;

  private View backButtonView;
  private View downloadTwcButtonView;

  public InAppPurchaseDetailScreenActivity_ViewBinding(InAppPurchaseDetailScreenActivity target) {
    // Without an explicit source view, every lookup searches the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InAppPurchaseDetailScreenActivity_ViewBinding(final InAppPurchaseDetailScreenActivity target,
      View source) {
    // Base bindings are created first, so the base fields are already set before this class's own
    // lookups.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_header, "field 'toolbarHeader'");
    target.toolbarHeader = view;
    // The title id comes from the app's own R class, while the other ids here use com.twc.radar.R.
    target.title = Utils.findRequiredViewAsType(source,
        com.valdara.android.radar.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_twc_button, "method 'onTwcDownloadClick'");
    downloadTwcButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTwcDownloadClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InAppPurchaseDetailScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarHeader = null;
    target.title = null;

    // Listeners are removed through the stored views, since the target holds no field for either
    // button.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    downloadTwcButtonView.setOnClickListener(null);
    downloadTwcButtonView = null;

    super.unbind();
  }
}
