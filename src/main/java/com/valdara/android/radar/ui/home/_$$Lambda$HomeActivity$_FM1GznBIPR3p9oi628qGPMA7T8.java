/*
 * Runs HomeActivity._lambda$onNewIntent$3 as a Runnable that captures nothing, so the single
 * shared INSTANCE serves every use.
 */
package com.valdara.android.radar.ui.home;

public final class _$$Lambda$HomeActivity$_FM1GznBIPR3p9oi628qGPMA7T8 implements Runnable {
   public static final _$$Lambda$HomeActivity$_FM1GznBIPR3p9oi628qGPMA7T8 INSTANCE = new _$$Lambda$HomeActivity$_FM1GznBIPR3p9oi628qGPMA7T8();

   /**
    * The private constructor keeps INSTANCE the only object of this class.
    */
   private _$$Lambda$HomeActivity$_FM1GznBIPR3p9oi628qGPMA7T8() {
   }

   @Override
   public final void run() {
      HomeActivity._lambda$onNewIntent$3();
   }
}
