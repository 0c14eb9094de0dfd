/*
 * Delays a call to LocationScreenActivity._lambda$showLocationEducation$3 with a captured
 * activity, permission array and request code, so the call runs whenever this Runnable is run.
 */
package com.valdara.android.radar.ui.locationscreen;

public final class LocationEducationRunnable implements Runnable {
  private final LocationScreenActivity activity;
  /**
   * Only the array reference is stored, so any changes made to the array before run() are seen by
   * the helper.
   */
  private final String[] permissions;
  private final int requestCode;

  public LocationEducationRunnable(LocationScreenActivity activity, String[] permissions,
      int requestCode) {
    this.activity = activity;
    this.permissions = permissions;
    this.requestCode = requestCode;
  }

  @Override public final void run() {
    LocationScreenActivity._lambda$showLocationEducation$3(this.activity, this.permissions,
        this.requestCode);
  }
}
