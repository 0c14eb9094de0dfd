/*
 * Builds a dialog click listener that carries a PushAlertsActivity, a permissions array, a
 * LocationEducationDialog and a request code.
 */
package com.valdara.android.radar.ui.pushalerts;

import android.content.DialogInterface;

import com.valdara.android.radar.ui.LocationEducationDialog;

public final class _$$Lambda$PushAlertsActivity$yfRTulmMdXvU6HpBC0tQtFrzbKg implements DialogInterface.OnClickListener {
    private final PushAlertsActivity f$0;
    private final String[] f$1;
    private final LocationEducationDialog f$2;
    private final int f$3;

    /**
     * The constructor order is kept in the forwarding call below, so the arguments line up with
     * the helper's parameters.
     */
    public _$$Lambda$PushAlertsActivity$yfRTulmMdXvU6HpBC0tQtFrzbKg(PushAlertsActivity activity, String[] permissions, LocationEducationDialog locationEducationDialog, int requestCode) {
        this.f$0 = activity;
        this.f$1 = permissions;
        this.f$2 = locationEducationDialog;
        this.f$3 = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The four stored values come first, followed by the clicked dialog and the button code
        // supplied by DialogInterface. Together they go to the static _lambda$null$4.
        PushAlertsActivity._lambda$null$4(this.f$0, this.f$1, this.f$2, this.f$3, dialogInterface, i);
    }
}
