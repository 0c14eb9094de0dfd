/*
 * Defers HomeActivity._lambda$showLocationEducation$7 behind a Runnable that keeps the activity,
 * permission names and request code from construction, and passes them unchanged whenever run is
 * called.
 */
package com.valdara.android.radar.ui.home;

public final class _$$Lambda$HomeActivity$hlJmG4X7_NfU6S8vw3IF6SoeqKg implements Runnable {
   private final HomeActivity f$0;
   /**
    * The array reference is kept as given, so any changes to its contents before run executes are
    * seen by the call.
    */
   private final String[] f$1;
   private final int f$2;

   public _$$Lambda$HomeActivity$hlJmG4X7_NfU6S8vw3IF6SoeqKg(HomeActivity activity, String[] permissions, int requestCode) {
      this.f$0 = activity;
      this.f$1 = permissions;
      this.f$2 = requestCode;
   }

   @Override
   public final void run() {
      HomeActivity._lambda$showLocationEducation$7(this.f$0, this.f$1, this.f$2);
   }
}
