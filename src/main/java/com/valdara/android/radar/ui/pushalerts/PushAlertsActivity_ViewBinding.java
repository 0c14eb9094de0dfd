/*
 * Connects PushAlertsActivity's annotated view fields and its back-button click to views found
 * under a root view, and undoes that on unbind. The one-argument constructor searches the activity
 * window's decor view. Every lookup is required, so a missing view or a wrong view type fails at
 * bind time instead of leaving a null field.
 */
package com.valdara.android.radar.ui.pushalerts;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;
import com.valdara.android.radar.ui.BasePresentedActivity_ViewBinding;

public class PushAlertsActivity_ViewBinding extends BasePresentedActivity_ViewBinding {
  private PushAlertsActivity target;

  private View backView;

  public PushAlertsActivity_ViewBinding(PushAlertsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PushAlertsActivity_ViewBinding(final PushAlertsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.currentLocationAlertsList = Utils.findRequiredViewAsType(source, R.id.current_location_alerts_list, "field 'currentLocationAlertsList'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, com.valdara.android.radar.R.id.title, "field 'title'", TextView.class);
    target.favoriteLocationAlerts = Utils.findRequiredViewAsType(source, R.id.favorite_locations_alerts, "field 'favoriteLocationAlerts'", RecyclerView.class);
    target.currentLocationSettingsSectionDivider = Utils.findRequiredView(source, R.id.current_location_settings_section_divider, "field 'currentLocationSettingsSectionDivider'");
    target.currentLocationSettingsLabel = Utils.findRequiredViewAsType(source, R.id.current_location_label, "field 'currentLocationSettingsLabel'", TextView.class);
    backView = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    // DebouncingOnClickListener filters rapid repeated taps before calling onBackClick.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    PushAlertsActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentLocationAlertsList = null;
    target.title = null;
    target.favoriteLocationAlerts = null;
    target.currentLocationSettingsSectionDivider = null;
    target.currentLocationSettingsLabel = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
