package com.valdara.android.radar.ui;

import com.twc.radar.R;

/**
 * A weather icon code of the weather API (0 to 47, 44 meaning "not available") and the drawable
 * shown for it. Codes of one kind of weather share a drawable: storms, rain, snow, wintry mix,
 * fog, wind, heat, and dry skies.
 */
public class WxIconItem {
    /**
     * Returned for "not available" and unknown codes; setImageResource(0) shows no image.
     */
    private static final int NO_ICON = 0;

    private final int iconCode;

    public WxIconItem(int iconCode) {
        this.iconCode = iconCode;
    }

    public int getNotificationId() {
        switch (iconCode) {
            case 1:
            case 2:
                return R.drawable.ic_twc_hurricane_24dp;
            case 0:
            case 3:
            case 4:
            case 17:
            case 35:
            case 37:
            case 38:
            case 47:
                return R.drawable.ic_twc_thunderstorm_24dp;
            case 9:
            case 11:
            case 12:
            case 39:
            case 40:
            case 45:
                return R.drawable.ic_twc_rain_24dp;
            case 13:
            case 14:
            case 15:
            case 16:
            case 41:
            case 42:
            case 43:
            case 46:
                return R.drawable.ic_twc_snow_24dp;
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
            case 18:
            case 25:
                return R.drawable.ic_twc_wintry_mix_24dp;
            case 19:
            case 20:
            case 21:
            case 22:
                return R.drawable.ic_lsr_fog;
            case 23:
            case 24:
                return R.drawable.ic_twc_wind_24dp;
            case 36:
                return R.drawable.ic_twc_temperature_24dp;
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
                return R.drawable.ic_twc_no_rain_24dp;
            default:
                return NO_ICON;
        }
    }
}
