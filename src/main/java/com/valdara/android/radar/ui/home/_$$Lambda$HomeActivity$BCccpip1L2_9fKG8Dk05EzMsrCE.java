/*
 * Forwards a dialog button click to HomeActivity._lambda$null$0, with the clicked dialog and
 * button index, along with the activity stored at construction.
 */
package com.valdara.android.radar.ui.home;

import android.content.DialogInterface;

public final class _$$Lambda$HomeActivity$BCccpip1L2_9fKG8Dk05EzMsrCE implements DialogInterface.OnClickListener {
   private final HomeActivity f$0;

   public _$$Lambda$HomeActivity$BCccpip1L2_9fKG8Dk05EzMsrCE(HomeActivity activity) {
      this.f$0 = activity;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      HomeActivity._lambda$null$0(this.f$0, dialogInterface, which);
   }
}
