/*
 * Lets a PushAlertsActivity serve as the PushFavoriteAlertsAdapter's list listener. Each changed
 * PushNotificationInfo reported by the adapter goes to the static _lambda$new$2 together with the
 * activity fixed at construction.
 */
package com.valdara.android.radar.ui.pushalerts;

import com.valdara.android.radar.app.pushnotification.PushNotificationInfo;

public final class _$$Lambda$PushAlertsActivity$Vy2TUWHNEyHtJXbbj_5TF8ClcU4 implements PushFavoriteAlertsAdapter.PushAlertsListListener {
    private final PushAlertsActivity f$0;

    public _$$Lambda$PushAlertsActivity$Vy2TUWHNEyHtJXbbj_5TF8ClcU4(PushAlertsActivity activity) {
        this.f$0 = activity;
    }

    @Override
    public final void onPushNotificationInfoChanged(PushNotificationInfo pushNotificationInfo) {
        // The info object is passed through as given, so null or repeated notifications reach the
        // helper unchanged.
        PushAlertsActivity._lambda$new$2(this.f$0, pushNotificationInfo);
    }
}
