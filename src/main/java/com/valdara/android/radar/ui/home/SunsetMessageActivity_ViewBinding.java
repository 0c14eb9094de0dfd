/*
 * Butter Knife binding for SunsetMessageActivity. It finds the download and manage-data buttons
 * and routes their debounced clicks to the activity's handler methods. No activity fields are
 * assigned; the two views are kept only so that unbind can remove their listeners.
 */
package com.valdara.android.radar.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;

public final class SunsetMessageActivity_ViewBinding implements Unbinder {
  private SunsetMessageActivity target;

  private View downloadTwcButtonView;

  private View manageMyDataView;

  public SunsetMessageActivity_ViewBinding(SunsetMessageActivity target) {
    // Binds against the window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SunsetMessageActivity_ViewBinding(final SunsetMessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so the layout must contain both buttons.
    view = Utils.findRequiredView(source, R.id.download_twc_button, "method 'onTwcDownloadClick'");
    downloadTwcButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTwcDownloadClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.manage_my_data, "method 'onManageMyDataClick'");
    manageMyDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onManageMyDataClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind a second time throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    downloadTwcButtonView.setOnClickListener(null);
    downloadTwcButtonView = null;
    manageMyDataView.setOnClickListener(null);
    manageMyDataView = null;
  }
}
