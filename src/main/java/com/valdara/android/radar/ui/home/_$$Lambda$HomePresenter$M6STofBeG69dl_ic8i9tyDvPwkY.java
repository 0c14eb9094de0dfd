/*
 * Runs HomePresenter._lambda$onMapMarkerShownEvent$1 on the presenter stored at construction, so
 * that step can be passed around as a Runnable.
 */
package com.valdara.android.radar.ui.home;

public final class _$$Lambda$HomePresenter$M6STofBeG69dl_ic8i9tyDvPwkY implements Runnable {
   private final HomePresenter f$0;

   public _$$Lambda$HomePresenter$M6STofBeG69dl_ic8i9tyDvPwkY(HomePresenter presenter) {
      this.f$0 = presenter;
   }

   @Override
   public final void run() {
      HomePresenter._lambda$onMapMarkerShownEvent$1(this.f$0);
   }
}
