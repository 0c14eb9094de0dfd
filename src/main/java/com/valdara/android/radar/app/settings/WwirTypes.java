/*
 * Maps each precipitation type id to the drawable resource used as its icon. Ids run 0 to 4 in
 * declaration order, so they equal the ordinals.
 */
package com.valdara.android.radar.app.settings;

import com.twc.radar.R;

/**
 * Precipitation types with their icons.
 */
public enum WwirTypes {
    NONE(0, R.drawable.ic_twc_no_rain_24dp),
    RAIN(1, R.drawable.ic_twc_rain_24dp),
    SNOW(2, R.drawable.ic_twc_snow_24dp),
    MIXED(3, R.drawable.ic_twc_wintry_mix_24dp),
    THUNDER(4, R.drawable.ic_twc_thunderstorm_24dp);

    private final int id;
    private final int iconResourceId;

    /**
     * Unknown ids, for example 9, fall back to NONE and its no-rain icon rather than throwing.
     */
    public static WwirTypes valueOf(int id) {
        for (WwirTypes val : WwirTypes.values()) {
            if (val.getId() == id) return val;
        }
        return NONE;
    }

    WwirTypes(int id, int iconResourceId) {
        this.id = id;
        this.iconResourceId = iconResourceId;
    }

    public int getId() {
        return id;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }
}
