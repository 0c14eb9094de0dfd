/*
 * Turns a dialog button press into a call to HomeActivity._lambda$null$6. The call gets the
 * activity, permission names, LocationEducationDialog and request code stored at construction,
 * then the clicked dialog and button index.
 */
package com.valdara.android.radar.ui.home;

import android.content.DialogInterface;

import com.valdara.android.radar.ui.LocationEducationDialog;

public final class _$$Lambda$HomeActivity$0Aw0z1YrrGoWB6Cfoo61ptKkIc0 implements DialogInterface.OnClickListener {
   private final HomeActivity f$0;
   private final String[] f$1;
   private final LocationEducationDialog f$2;
   private final int f$3;

   public _$$Lambda$HomeActivity$0Aw0z1YrrGoWB6Cfoo61ptKkIc0(HomeActivity activity, String[] permissions, LocationEducationDialog dialog, int requestCode) {
      this.f$0 = activity;
      this.f$1 = permissions;
      this.f$2 = dialog;
      this.f$3 = requestCode;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      // The stored values come first and the click arguments last, in the order the static method
      // takes them.
      HomeActivity._lambda$null$6(this.f$0, this.f$1, this.f$2, this.f$3, dialogInterface, which);
   }
}
