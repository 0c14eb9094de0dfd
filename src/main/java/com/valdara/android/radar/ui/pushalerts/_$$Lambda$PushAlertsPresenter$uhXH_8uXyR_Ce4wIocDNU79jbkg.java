/*
 * Wraps a PushAlertsPresenter as a Runnable. Each run calls the presenter's static
 * _lambda$uhXH_8uXyR_Ce4wIocDNU79jbkg with that presenter.
 */
package com.valdara.android.radar.ui.pushalerts;

public final class _$$Lambda$PushAlertsPresenter$uhXH_8uXyR_Ce4wIocDNU79jbkg implements Runnable {
    private final PushAlertsPresenter f$0;

    public _$$Lambda$PushAlertsPresenter$uhXH_8uXyR_Ce4wIocDNU79jbkg(PushAlertsPresenter presenter) {
        this.f$0 = presenter;
    }

    @Override
    public final void run() {
        PushAlertsPresenter._lambda$uhXH_8uXyR_Ce4wIocDNU79jbkg(this.f$0);
    }
}
