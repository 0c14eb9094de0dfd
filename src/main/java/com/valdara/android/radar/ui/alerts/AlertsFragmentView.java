/*
 * Two display states the alerts presenter drives: a list of alerts, or an empty state.
 */
package com.valdara.android.radar.ui.alerts;

import com.valdara.android.radar.ui.FragmentPresentedView;

import java.util.List;

public interface AlertsFragmentView extends FragmentPresentedView {
    void showAlerts(List<Alert> alertsList);

    void showNoAlerts();
}
