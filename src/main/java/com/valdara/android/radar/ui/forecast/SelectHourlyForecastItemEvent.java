/*
 * Event carrying the position of a selected hourly forecast item. A negative position throws
 * IllegalArgumentException, so getPosition is always zero or more.
 */
package com.valdara.android.radar.ui.forecast;

import com.google.common.base.Preconditions;

class SelectHourlyForecastItemEvent {
    private final int position;

    SelectHourlyForecastItemEvent(int position) {
        Preconditions.checkArgument(position >= 0, "position %s cannot be less then 0", position);
        this.position = position;
    }

    int getPosition() {
        return position;
    }
}
