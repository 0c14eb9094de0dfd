/*
 * Passes each permission-rationale request from OnShowPermissionRationaleListener to
 * HomeActivity._lambda$new$1, along with the activity stored when this listener was created.
 */
package com.valdara.android.radar.ui.home;

import com.valdara.android.radar.ui.OnShowPermissionRationaleListener;

public final class _$$Lambda$HomeActivity$81IYNzhmGfr5PVB92jwZz3Hg2ik implements OnShowPermissionRationaleListener {
   private final HomeActivity f$0;

   public _$$Lambda$HomeActivity$81IYNzhmGfr5PVB92jwZz3Hg2ik(HomeActivity activity) {
      this.f$0 = activity;
   }

   @Override
   public final void onShowPermissionRationale(String permission) {
      HomeActivity._lambda$new$1(this.f$0, permission);
   }
}
