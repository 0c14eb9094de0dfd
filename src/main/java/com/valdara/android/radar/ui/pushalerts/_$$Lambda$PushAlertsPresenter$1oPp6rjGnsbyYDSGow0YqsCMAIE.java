/*
 * Sends CurrentLocationDataHolder load failures to a PushAlertsPresenter. Each
 * onLocationLoadingFailed call passes the presenter, the failing holder and the int code to the
 * static _lambda$new$0.
 */
package com.valdara.android.radar.ui.pushalerts;

import com.valdara.android.radar.app.location.CurrentLocationDataHolder;

public final class _$$Lambda$PushAlertsPresenter$1oPp6rjGnsbyYDSGow0YqsCMAIE implements CurrentLocationDataHolder.LocationLoadingFailedListener {
    private final PushAlertsPresenter f$0;

    public _$$Lambda$PushAlertsPresenter$1oPp6rjGnsbyYDSGow0YqsCMAIE(PushAlertsPresenter presenter) {
        this.f$0 = presenter;
    }

    @Override
    public final void onLocationLoadingFailed(CurrentLocationDataHolder currentLocationDataHolder, int i) {
        // The holder and code are passed through without interpretation, so any meaning of the int
        // is decided in the helper.
        PushAlertsPresenter._lambda$new$0(this.f$0, currentLocationDataHolder, i);
    }
}
