/*
 * Receives a Play services location-settings result and forwards it, with the held presenter, to
 * LocationScreenPresenterImpl._lambda$new$0.
 */
package com.valdara.android.radar.ui.locationscreen;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;

public final class LocationSettingsResultCallback implements ResultCallback {
  private final LocationScreenPresenterImpl presenter;

  public LocationSettingsResultCallback(LocationScreenPresenterImpl presenter) {
    this.presenter = presenter;
  }

  /**
   * The raw ResultCallback type delivers a plain Result, so it is cast to LocationSettingsResult;
   * a result of any other type would throw ClassCastException here.
   */
  @Override public final void onResult(Result result) {
    LocationScreenPresenterImpl._lambda$new$0(this.presenter, (LocationSettingsResult) result);
  }
}
