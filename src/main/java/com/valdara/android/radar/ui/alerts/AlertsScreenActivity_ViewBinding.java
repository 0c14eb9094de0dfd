/*
 * Binds the alerts activity's views. It looks up the title and location name text views in a
 * source view, by default the window's decor view, and wires the back button to the activity's
 * onBackClicked through a debouncing click listener. unbind reverses this, then lets the base
 * binding clear its own fields, and it may run only once.
 */
package com.valdara.android.radar.ui.alerts;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdara.android.radar.R;
import com.valdara.android.radar.ui.BasePresentedActivity_ViewBinding;

public class AlertsScreenActivity_ViewBinding extends BasePresentedActivity_ViewBinding {
  private AlertsScreenActivity target;

  private View alertBackView;

  public AlertsScreenActivity_ViewBinding(AlertsScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlertsScreenActivity_ViewBinding(final AlertsScreenActivity target, View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.locationName = Utils.findRequiredViewAsType(source, com.twc.radar.R.id.location_name, "field 'locationName'", TextView.class);
    // The back button is kept in alertBackView so unbind can detach its listener later.
    View view = Utils.findRequiredView(source, com.twc.radar.R.id.alerts_back_button, "method 'onBackClicked'");
    alertBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlertsScreenActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.locationName = null;

    alertBackView.setOnClickListener(null);
    alertBackView = null;

    super.unbind();
  }
}
