/*
 * Connects CurrentAlertsAdapter switch events to a PushAlertsActivity. Each
 * onCurrentPushAlertSwitched call hands the stored activity and the switched
 * CurrentAlertsTypeDataHolder to the static _lambda$new$3.
 */
package com.valdara.android.radar.ui.pushalerts;

public final class _$$Lambda$PushAlertsActivity$i1ZpsctW9CoN15yrus3WZXlpIck implements CurrentAlertsAdapter.CurrentAlertsListListener {
    private final PushAlertsActivity f$0;

    public _$$Lambda$PushAlertsActivity$i1ZpsctW9CoN15yrus3WZXlpIck(PushAlertsActivity activity) {
        this.f$0 = activity;
    }

    @Override
    public final void onCurrentPushAlertSwitched(CurrentAlertsAdapter.CurrentAlertsTypeDataHolder currentAlertsTypeDataHolder) {
        // No filtering happens here: every switch the adapter reports reaches the helper.
        PushAlertsActivity._lambda$new$3(this.f$0, currentAlertsTypeDataHolder);
    }
}
