/*
 * Wires the fragment's close icon to onCloseButtonClick through a debouncing click listener;
 * unbind removes that listener.
 */
package com.valdara.android.radar.ui.featureinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class BaseSecondaryInfoFragment_ViewBinding implements Unbinder {
  private BaseSecondaryInfoFragment target;

  private View infoCloseIconView;

  public BaseSecondaryInfoFragment_ViewBinding(final BaseSecondaryInfoFragment target, View source
  ) {
    this.target = target;

    View view;
    // Throws at once if the layout has no close icon, naming the method that needs it.
    view = Utils.findRequiredView(source, R.id.info_close_icon, "method 'onCloseButtonClick'");
    infoCloseIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseButtonClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    infoCloseIconView.setOnClickListener(null);
    infoCloseIconView = null;
  }
}
