/*
 * Holds where a request to show alerts came from, as one of three AlertSourceType values.
 */
package com.valdara.android.radar.ui.alerts;

public class ShowAlertsEvent {

    private AlertSourceType type;

    public ShowAlertsEvent(AlertSourceType type) {
        this.type = type;
    }

    public AlertSourceType getType() {
        return type;
    }

    public enum AlertSourceType {
        CIV, EIV, NOTIFICATION
    }
}
