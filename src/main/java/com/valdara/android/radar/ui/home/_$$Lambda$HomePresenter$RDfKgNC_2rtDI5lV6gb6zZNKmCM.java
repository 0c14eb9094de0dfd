/*
 * Receives a Google Play services ResultCallback result and hands it, with the stored presenter,
 * to HomePresenter._lambda$new$0.
 */
package com.valdara.android.radar.ui.home;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;

public final class _$$Lambda$HomePresenter$RDfKgNC_2rtDI5lV6gb6zZNKmCM implements ResultCallback {
   private final HomePresenter f$0;

   public _$$Lambda$HomePresenter$RDfKgNC_2rtDI5lV6gb6zZNKmCM(HomePresenter presenter) {
      this.f$0 = presenter;
   }

   @Override
   public final void onResult(Result result) {
      // The result is cast to LocationSettingsResult, so any other Result type passed in here
      // throws ClassCastException.
      HomePresenter._lambda$new$0(this.f$0, (LocationSettingsResult) result);
   }
}
