/*
 * Subscribes a PushAlertsPresenter to changes in saved push notification infos from
 * SavedPushNotificationEditor. Each change event calls the static _lambda$new$2 with that
 * presenter.
 */
package com.valdara.android.radar.ui.pushalerts;

import com.valdara.android.radar.app.pushnotification.SavedPushNotificationEditor;

public final class _$$Lambda$PushAlertsPresenter$0Ui92t8zRny14ze0f7A8ROeqnTY implements SavedPushNotificationEditor.PushNotificationInfosChangeListener {
    private final PushAlertsPresenter f$0;

    public _$$Lambda$PushAlertsPresenter$0Ui92t8zRny14ze0f7A8ROeqnTY(PushAlertsPresenter presenter) {
        this.f$0 = presenter;
    }

    @Override
    public final void onPushNotificationInfosChanged() {
        // The callback has no parameters, so only the presenter is forwarded.
        PushAlertsPresenter._lambda$new$2(this.f$0);
    }
}
