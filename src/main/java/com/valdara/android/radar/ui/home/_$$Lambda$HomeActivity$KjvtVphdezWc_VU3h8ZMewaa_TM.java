/*
 * Wraps HomeActivity._lambda$onResume$5 as a Runnable bound to one activity, so any code that
 * accepts a Runnable can trigger the call.
 */
package com.valdara.android.radar.ui.home;

public final class _$$Lambda$HomeActivity$KjvtVphdezWc_VU3h8ZMewaa_TM implements Runnable {
   private final HomeActivity f$0;

   public _$$Lambda$HomeActivity$KjvtVphdezWc_VU3h8ZMewaa_TM(HomeActivity activity) {
      this.f$0 = activity;
   }

   @Override
   public final void run() {
      HomeActivity._lambda$onResume$5(this.f$0);
   }
}
