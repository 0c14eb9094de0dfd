/*
 * Presenter for the in-app purchase detail screen. It relays each purchase and report-problem
 * click straight back to the attached view, and posts analytics events on the event bus inherited
 * from its base class.
 */
package com.valdara.android.radar.ui.inapp;

import com.valdara.android.radar.analytics.AnalyticsEventPoster;
import com.valdara.android.radar.ui.ActivityPresenter;
import com.valdara.android.radar.ui.BaseActivityPresenter;
import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

public class InAppPurchaseDetailScreenPresenter
        extends BaseActivityPresenter<InAppPurchaseDetailScreenView, InAppPurchaseDetailScreenViewComponentsInjector>
        implements ActivityPresenter<InAppPurchaseDetailScreenView, InAppPurchaseDetailScreenViewComponentsInjector>,
        AnalyticsEventPoster {

    /**
     * Passes this presenter to the screen's injector so its dependencies get filled in.
     */
    @Override
    protected void onInjectComponents(InAppPurchaseDetailScreenViewComponentsInjector componentsInjector) {
        componentsInjector.inject(this);
    }

    /**
     * The view does the purchase work, so a view must be attached when this is called.
     */
    public void onPurchaseClickAnnual() {
        getView().onPurchaseAnnual();
    }

    public void onPurchaseClickMonthly() {
        getView().onPurchaseMonthly();
    }

    public void onReportProblem() {
        getView().onReportProblem();
    }

    public void onBackPressed() {

    }

    /**
     * Post an analytics event to the bus
     *
     * @param event analytics event
     */
    @Override
    public void postAnalyticsEvent(AbstractAnalyticsEvent event) {
        // Other listeners on the shared bus receive the event.
        getEventBus().post(event);
    }
}
