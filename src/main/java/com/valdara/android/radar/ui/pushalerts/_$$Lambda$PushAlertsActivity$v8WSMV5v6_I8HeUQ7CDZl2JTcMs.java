/*
 * Turns a PushAlertsActivity into a DialogInterface.OnClickListener. Each click passes the
 * activity, the dialog and the clicked button's int code to the static _lambda$null$0.
 */
package com.valdara.android.radar.ui.pushalerts;

import android.content.DialogInterface;

public final class _$$Lambda$PushAlertsActivity$v8WSMV5v6_I8HeUQ7CDZl2JTcMs implements DialogInterface.OnClickListener {
    private final PushAlertsActivity f$0;

    public _$$Lambda$PushAlertsActivity$v8WSMV5v6_I8HeUQ7CDZl2JTcMs(PushAlertsActivity activity) {
        this.f$0 = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button code is passed on without checking, so the helper alone decides how each
        // button is handled.
        PushAlertsActivity._lambda$null$0(this.f$0, dialogInterface, i);
    }
}
