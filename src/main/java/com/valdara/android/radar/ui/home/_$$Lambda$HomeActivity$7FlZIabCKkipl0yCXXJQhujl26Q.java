/*
 * Runs HomeActivity._lambda$null$4 as a Runnable that captures nothing, so the single shared
 * INSTANCE serves every use.
 */
package com.valdara.android.radar.ui.home;

public final class _$$Lambda$HomeActivity$7FlZIabCKkipl0yCXXJQhujl26Q implements Runnable {
   public static final _$$Lambda$HomeActivity$7FlZIabCKkipl0yCXXJQhujl26Q INSTANCE = new _$$Lambda$HomeActivity$7FlZIabCKkipl0yCXXJQhujl26Q();

   /**
    * The constructor is private, so callers reuse INSTANCE and never create copies.
    */
   private _$$Lambda$HomeActivity$7FlZIabCKkipl0yCXXJQhujl26Q() {
   }

   @Override
   public final void run() {
      HomeActivity._lambda$null$4();
   }
}
