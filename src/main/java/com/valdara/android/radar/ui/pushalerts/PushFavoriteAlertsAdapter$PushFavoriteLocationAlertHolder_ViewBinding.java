/*
 * Binds the four views of a favorite-location row holder. The constructor looks up each id in the
 * source view, requires it to exist with the expected type, and stores it in the holder's field.
 * unbind nulls those fields and the target reference, so a second unbind throws
 * IllegalStateException.
 */
package com.valdara.android.radar.ui.pushalerts;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class PushFavoriteAlertsAdapter$PushFavoriteLocationAlertHolder_ViewBinding implements Unbinder {
  private PushFavoriteAlertsAdapter.PushFavoriteLocationAlertHolder target;

  public PushFavoriteAlertsAdapter$PushFavoriteLocationAlertHolder_ViewBinding(PushFavoriteAlertsAdapter.PushFavoriteLocationAlertHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view has
    // another type; the quoted field name goes into that error message.
    target.locationTitle = Utils.findRequiredViewAsType(source, R.id.location_title, "field 'locationTitle'", TextView.class);
    target.locationSubTitle = Utils.findRequiredViewAsType(source, R.id.location_subtitle, "field 'locationSubTitle'", TextView.class);
    target.switchFavoriteLocation = Utils.findRequiredViewAsType(source, R.id.switch_favorite_location, "field 'switchFavoriteLocation'", SwitchCompat.class);
    target.alertsAreNotAvailableLabel = Utils.findRequiredViewAsType(source, R.id.alerts_are_not_available_label, "field 'alertsAreNotAvailableLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    PushFavoriteAlertsAdapter.PushFavoriteLocationAlertHolder target = this.target;
    // Checking and clearing target first makes unbind work only once, and nothing is nulled on the
    // second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationTitle = null;
    target.locationSubTitle = null;
    target.switchFavoriteLocation = null;
    target.alertsAreNotAvailableLabel = null;
  }
}
