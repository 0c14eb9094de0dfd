/*
 * Packs a PushAlertsActivity, a permissions array and a request code into a Runnable. When it
 * runs, all three go to the static _lambda$showLocationEducation$5 in constructor order.
 */
package com.valdara.android.radar.ui.pushalerts;

public final class _$$Lambda$PushAlertsActivity$o_qH3YlY42QQjaO0qffNKVPckS0 implements Runnable {
    private final PushAlertsActivity f$0;
    private final String[] f$1;
    private final int f$2;

    public _$$Lambda$PushAlertsActivity$o_qH3YlY42QQjaO0qffNKVPckS0(PushAlertsActivity activity, String[] permissions, int requestCode) {
        this.f$0 = activity;
        // Only the array reference is stored, so any change to its elements before run is seen by
        // the helper.
        this.f$1 = permissions;
        this.f$2 = requestCode;
    }

    @Override
    public final void run() {
        PushAlertsActivity._lambda$showLocationEducation$5(this.f$0, this.f$1, this.f$2);
    }
}
