/*
 * Looks up the follow-me alert fragment's eight views in the inflated layout and stores them in
 * its fields. Each lookup fails with an error naming the field if the id is missing or has a
 * different view type. unbind clears all eight fields and may run only once.
 */
package com.valdara.android.radar.ui.alerts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class FollowMeNotificationAlertFragment_ViewBinding implements Unbinder {
  private FollowMeNotificationAlertFragment target;

  /**
   * ButterKnife.bind in onCreateView reaches this constructor, passing the inflated fragment
   * layout as source.
   */
  public FollowMeNotificationAlertFragment_ViewBinding(FollowMeNotificationAlertFragment target,
      View source) {
    this.target = target;

    target.alertTitle = Utils.findRequiredViewAsType(source, R.id.alert_title, "field 'alertTitle'", TextView.class);
    target.alertExpiration = Utils.findRequiredViewAsType(source, R.id.alert_expiration, "field 'alertExpiration'", TextView.class);
    target.alertIcon = Utils.findRequiredViewAsType(source, R.id.alert_icon, "field 'alertIcon'", ImageView.class);
    target.alertDesc = Utils.findRequiredViewAsType(source, R.id.alert_description, "field 'alertDesc'", TextView.class);
    target.cardinalDegrees = Utils.findRequiredViewAsType(source, R.id.cardinal_degrees, "field 'cardinalDegrees'", TextView.class);
    target.cardinalDirection = Utils.findRequiredViewAsType(source, R.id.cardinal_direction, "field 'cardinalDirection'", TextView.class);
    target.distanceKM = Utils.findRequiredViewAsType(source, R.id.distance_km, "field 'distanceKM'", TextView.class);
    target.distanceMiles = Utils.findRequiredViewAsType(source, R.id.distance_miles, "field 'distanceMiles'", TextView.class);
  }

  @Override
  public void unbind() {
    FollowMeNotificationAlertFragment target = this.target;
    // Nulling target first makes a second unbind fail here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old view hierarchy.
    target.alertTitle = null;
    target.alertExpiration = null;
    target.alertIcon = null;
    target.alertDesc = null;
    target.cardinalDegrees = null;
    target.cardinalDirection = null;
    target.distanceKM = null;
    target.distanceMiles = null;
  }
}
