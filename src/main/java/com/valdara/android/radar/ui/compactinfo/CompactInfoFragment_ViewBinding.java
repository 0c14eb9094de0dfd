/*
 * Binds the alert and weather detail views of CompactInfoFragment after the parent binding has
 * run. The alert container is stored as a field and also gets a debounced click handler that calls
 * onAlertsIconClick. unbind clears all the fields, detaches that listener, then calls the parent's
 * unbind, and it throws if called twice.
 */
package com.valdara.android.radar.ui.compactinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class CompactInfoFragment_ViewBinding extends BaseCompactInfoFragment_ViewBinding {
  private CompactInfoFragment target;

  /**
   * Kept so the click listener can be removed after the fragment's alertContainer field is
   * cleared.
   */
  private View alertsContainerView;

  public CompactInfoFragment_ViewBinding(final CompactInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails at once if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.alerts_info_container, "field 'alertContainer' and method 'onAlertsIconClick'");
    target.alertContainer = view;
    alertsContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAlertsIconClick(clickedView);
      }
    });
    // The typed lookups also check each view's class against the field type.
    target.alertsIcon = Utils.findRequiredViewAsType(source, R.id.alerts_info_icon, "field 'alertsIcon'", ImageView.class);
    target.alertsTitle = Utils.findRequiredViewAsType(source, R.id.alerts_info_title, "field 'alertsTitle'", TextView.class);
    target.numberOfAlerts = Utils.findRequiredViewAsType(source, R.id.number_of_severe_alerts, "field 'numberOfAlerts'", TextView.class);
    target.humidityValue = Utils.findRequiredViewAsType(source, R.id.humidity_value, "field 'humidityValue'", TextView.class);
    target.dewPointValue = Utils.findRequiredViewAsType(source, R.id.dew_point_value, "field 'dewPointValue'", TextView.class);
    target.pressureValue = Utils.findRequiredViewAsType(source, R.id.pressure_value, "field 'pressureValue'", TextView.class);
    target.uvIndexValue = Utils.findRequiredViewAsType(source, R.id.uv_index_value, "field 'uvIndexValue'", TextView.class);
    target.feelsLikeValue = Utils.findRequiredViewAsType(source, R.id.feels_like_value, "field 'feelsLikeValue'", TextView.class);
  }

  @Override
  public void unbind() {
    CompactInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertContainer = null;
    target.alertsIcon = null;
    target.alertsTitle = null;
    target.numberOfAlerts = null;
    target.humidityValue = null;
    target.dewPointValue = null;
    target.pressureValue = null;
    target.uvIndexValue = null;
    target.feelsLikeValue = null;

    // Detached through this binding's own reference, because target.alertContainer is already
    // null.
    alertsContainerView.setOnClickListener(null);
    alertsContainerView = null;

    super.unbind();
  }
}
