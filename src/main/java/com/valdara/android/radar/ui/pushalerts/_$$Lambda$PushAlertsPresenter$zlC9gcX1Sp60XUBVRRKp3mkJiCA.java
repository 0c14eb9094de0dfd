package com.valdara.android.radar.ui.pushalerts;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;

/**
 * Implements the raw ResultCallback so a PushAlertsPresenter can receive location settings
 * results. onResult narrows each result and hands it to the static _lambda$new$1.
 */
public final class _$$Lambda$PushAlertsPresenter$zlC9gcX1Sp60XUBVRRKp3mkJiCA implements ResultCallback {
    private final PushAlertsPresenter f$0;

    public _$$Lambda$PushAlertsPresenter$zlC9gcX1Sp60XUBVRRKp3mkJiCA(PushAlertsPresenter presenter) {
        this.f$0 = presenter;
    }

    @Override
    public final void onResult(Result result) {
        // If a Result of any other type arrives, the cast throws ClassCastException before the
        // helper runs.
        PushAlertsPresenter._lambda$new$1(this.f$0, (LocationSettingsResult) result);
    }
}
