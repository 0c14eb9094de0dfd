/*
 * Holds integer ad-size codes and slot-type strings for ad placement, and turns an integer size
 * code into a Google Mobile Ads AdSize for banner views.
 */
package com.valdara.android.radar.ads;

public class AdsInfo {

    public @interface SlotTypes {
    }

    //Ad Sizes
    public static final int AD_SIZE_320_50 = 50;
    public static final int AD_SIZE_300_250 = 250;
    public static final int AD_SIZE_728_90 = 90;
    public static final int AD_SIZE_468_60 = 60;

    public @interface AdSize {
    }

    public static final String SLOT_TYPE_WEATHER_RADAR = "weather.radar";
    public static final String SLOT_TYPE_WEATHER_ALERTS = "weather.radar.alerts";
    public static final String SLOT_TYPE_WEATHER_EXPANDED = "weather.radar.expandedcond";

    /**
     * Starts from BANNER and lets the switch replace it: 250, 60 and 90 give medium rectangle,
     * full banner and leaderboard. Any other value, including AD_SIZE_320_50's 50, keeps BANNER.
     */
    public static com.google.android.gms.ads.AdSize getBannerSize(final int slotSize) {
        com.google.android.gms.ads.AdSize size = com.google.android.gms.ads.AdSize.BANNER;
        switch (slotSize) {
            case AD_SIZE_300_250:
                size = com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE;
                break;
            case AD_SIZE_468_60:
                size = com.google.android.gms.ads.AdSize.FULL_BANNER;
                break;
            case AD_SIZE_728_90:
                size = com.google.android.gms.ads.AdSize.LEADERBOARD;
                break;
        }
        return size;
    }
}
