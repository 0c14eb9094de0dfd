/*
 * Meets OnShowPermissionRationaleListener by sending the permission string, together with the held
 * activity, to LocationScreenActivity._lambda$new$1.
 */
package com.valdara.android.radar.ui.locationscreen;

import com.valdara.android.radar.ui.OnShowPermissionRationaleListener;

public final class LocationScreenPermissionRationaleListener implements OnShowPermissionRationaleListener {
  private final LocationScreenActivity activity;

  public LocationScreenPermissionRationaleListener(LocationScreenActivity activity) {
    this.activity = activity;
  }

  /**
   * Nothing is checked here, so a null or empty permission string reaches the helper unchanged.
   */
  @Override public final void onShowPermissionRationale(String permission) {
    LocationScreenActivity._lambda$new$1(this.activity, permission);
  }
}
