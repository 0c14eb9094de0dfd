/*
 * Adapts a PushAlertsActivity into an OnShowPermissionRationaleListener by passing each rationale
 * callback and its string to the activity's static _lambda$new$1 helper.
 */
package com.valdara.android.radar.ui.pushalerts;

import com.valdara.android.radar.ui.OnShowPermissionRationaleListener;

public final class _$$Lambda$PushAlertsActivity$CJLgW_dz1B5_DNXEbKw9J5bb9Hg implements OnShowPermissionRationaleListener {
    private final PushAlertsActivity f$0;

    public _$$Lambda$PushAlertsActivity$CJLgW_dz1B5_DNXEbKw9J5bb9Hg(PushAlertsActivity activity) {
        this.f$0 = activity;
    }

    @Override
    public final void onShowPermissionRationale(String str) {
        // The static helper gets the stored activity as its first argument so it can act on that
        // instance.
        PushAlertsActivity._lambda$new$1(this.f$0, str);
    }
}
