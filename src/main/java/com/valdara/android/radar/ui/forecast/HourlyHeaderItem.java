/*
 * Header entry in the forecast item list, carrying the temperature and wind unit labels to show;
 * its type is always HEADER.
 */
package com.valdara.android.radar.ui.forecast;

import com.google.common.base.Preconditions;
import com.valdara.android.radar.data.expandedinfo.ForecastItem;

class HourlyHeaderItem extends ForecastItem {
    private final String tempUnitsLabel;
    private final String windUnitsLabel;

    HourlyHeaderItem(String tempUnitsLabel, String windUnitsLabel) {
        // Guava's checkNotNull throws NullPointerException with this message, so both labels stay
        // non-null for the item's lifetime.
        this.tempUnitsLabel = Preconditions.checkNotNull(tempUnitsLabel, "tempUnitsLabel, cannot be null");
        this.windUnitsLabel = Preconditions.checkNotNull(windUnitsLabel, "windUnitsLabel, cannot be null");
    }

    @Override
    public Type getType() {
        return Type.HEADER;
    }

    public String getTempUnitsLabel() {
        return tempUnitsLabel;
    }

    public String getWindUnitsLabel() {
        return windUnitsLabel;
    }
}
