/*
 * Captures the activity, a permission array, the education dialog and a position when it is built.
 * On a dialog button click it hands all of them, plus the clicked dialog and button index, to
 * LocationScreenActivity._lambda$null$2.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.content.DialogInterface;

import com.valdara.android.radar.ui.LocationEducationDialog;

public final class LocationEducationClickListener implements DialogInterface.OnClickListener {
  private final LocationScreenActivity activity;
  private final String[] permissions;
  private final LocationEducationDialog dialog;
  private final int position;

  public LocationEducationClickListener(LocationScreenActivity activity, String[] permissions,
      LocationEducationDialog dialog, int position) {
    this.activity = activity;
    this.permissions = permissions;
    this.dialog = dialog;
    this.position = position;
  }

  /**
   * Two dialogs reach the helper: the one captured at construction (this.dialog) and the one the
   * click arrived on, which has the same name here; the captured one comes first.
   */
  @Override public final void onClick(DialogInterface dialog, int which) {
    LocationScreenActivity._lambda$null$2(this.activity, this.permissions, this.dialog, this.position,
        dialog, which);
  }
}
