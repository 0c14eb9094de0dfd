/*
 * Hands each dialog button click to LocationScreenActivity._lambda$null$0, along with the held
 * activity, the clicked dialog and the button index.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.content.DialogInterface;

public final class LocationScreenDialogClickListener implements DialogInterface.OnClickListener {
  private final LocationScreenActivity activity;

  public LocationScreenDialogClickListener(LocationScreenActivity activity) {
    this.activity = activity;
  }

  /**
   * which is the DialogInterface button or item index and is passed on without being read here.
   */
  @Override public final void onClick(DialogInterface dialog, int which) {
    LocationScreenActivity._lambda$null$0(this.activity, dialog, which);
  }
}
