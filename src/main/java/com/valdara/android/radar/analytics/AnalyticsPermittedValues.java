/*
 * Holds the fixed strings that analytics attributes and screen names may carry, with each group
 * paired with an Android @StringDef annotation so lint flags a parameter given any other literal.
 * The annotations use SOURCE retention, so they exist only at compile time and add nothing to the
 * built classes. Event classes such as the map layers, notifications and onboarding events mark
 * their setter parameters with these annotations. AnalyticsUtils maps app enums onto the same
 * strings.
 */
package com.valdara.android.radar.analytics;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AnalyticsPermittedValues {

    String YES_STR = "yes";

    String NO_STR = "no";

    String ON_STR = "on";

    String OFF_STR = "off";

    /**
     * Restricts a String parameter to "yes" or "no"; the map layers setters are annotated with it.
     */
    @StringDef({YES_STR, NO_STR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface YesNo {}

    /**
     * Accepts only "on" or "off"; the notifications settings setter is annotated with it.
     */
    @StringDef({ON_STR, OFF_STR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OnOff {}

    /**
     * Screen names as sent to analytics; AnalyticsUtils returns four of the map entries from a
     * layer group type, and MAP_CUSTOM is never returned there.
     */
    interface Screens {

        public static final String SPLASH = "Splash";

        public static final String MAP_TEMPERATURE = "Map with Temperature preset";

        public static final String MAP_WIND = "Map with Wind preset";

        public static final String MAP_RADAR = "Map with Radar preset";

        public static final String MAP_HURRICANE_AND_TROPICAL_STORMS = "Map with Hurricane and tropical storms preset";

        public static final String MAP_CUSTOM = "Map with Custom preset";

        public static final String INFO_VIEW_COMPACT_INFO_VIEW = "CIV";

        public static final String INFO_VIEW_EXPANDED_INFO_VIEW = "EIV";

        public static final String INFO_VIEW_HOURLY_FORECAST_VIEW = "Hourly forecast";

        public static final String INFO_VIEW_SEVERE_WEATHER_ALERT_DETAILS_VIEW = "Severe weather alert detail";

        public static final String INFO_VIEW_SECONDARY_INFO_VIEW_TROPICAL_STORM = "TropicalStorm SIV";

        public static final String INFO_VIEW_SECONDARY_INFO_VIEW_STORM_TRACK = "StormTrack SIV";

        public static final String INFO_VIEW_SECONDARY_INFO_VIEW_WATCH_WARNING = "WatchWarning SIV";

        public static final String INFO_VIEW_SECONDARY_INFO_VIEW_LOCAL_STORM_REPORT = "LocalStormReport SIV";

        public static final String INFO_VIEW_SECONDARY_INFO_VIEW_EARTHQUAKE = "Earthquake SIV";

        public static final String LOCATIONS_LIST = "Locations List";

        public static final String LAYERS_MENU = "Layers Menu";

        public static final String LAYERS_MENU_OVERFLOW_MENU = "Layers menu overflow menu";

        public static final String SETTINGS = "Settings";

        public static final String SETTINGS_MAP = "Map Settings";

        public static final String SHORT_TERM_PRECIP_GRAPH = "Precip graph detail";

        public static final String NOTIFICATION_SET_UP_SCREEN = "Notification Set up Screen";

        /**
         * Any new screen constant must also be added to this list, or lint will reject it where a
         * ScreenName parameter is expected.
         */
        @StringDef({SPLASH, MAP_TEMPERATURE, MAP_WIND, MAP_RADAR, MAP_HURRICANE_AND_TROPICAL_STORMS, MAP_CUSTOM,
                INFO_VIEW_COMPACT_INFO_VIEW, INFO_VIEW_EXPANDED_INFO_VIEW, INFO_VIEW_HOURLY_FORECAST_VIEW,
                INFO_VIEW_SEVERE_WEATHER_ALERT_DETAILS_VIEW, INFO_VIEW_SECONDARY_INFO_VIEW_TROPICAL_STORM,
                INFO_VIEW_SECONDARY_INFO_VIEW_STORM_TRACK, INFO_VIEW_SECONDARY_INFO_VIEW_WATCH_WARNING,
                INFO_VIEW_SECONDARY_INFO_VIEW_LOCAL_STORM_REPORT, INFO_VIEW_SECONDARY_INFO_VIEW_EARTHQUAKE,
                LOCATIONS_LIST, LAYERS_MENU, LAYERS_MENU_OVERFLOW_MENU, SETTINGS, SETTINGS_MAP, SHORT_TERM_PRECIP_GRAPH,
                NOTIFICATION_SET_UP_SCREEN})
        @Retention(RetentionPolicy.SOURCE)
        public @interface ScreenName {}
    }

    /**
     * Speeds are sent as digit strings, ordered from slowest ("0") to fastest ("3"), not as
     * integers.
     */
    interface AnimationSpeedValues {

        public static final String SLOW = "0";

        public static final String NORMAL = "1";

        public static final String FAST = "2";

        public static final String TURBO = "3";

        @StringDef({SLOW, NORMAL, FAST, TURBO})
        @Retention(RetentionPolicy.SOURCE)
        public @interface AnimationSpeed {}
    }

    /**
     * One-letter unit codes that AnalyticsUtils.getAnalyticsUnitsValue produces from the Units
     * setting, falling back to ENGLISH.
     */
    interface MeasurementUnits {

        public static final String ENGLISH = "e";

        public static final String METRIC = "m";

        public static final String HYBRID = "h";

        @StringDef({ENGLISH, METRIC, HYBRID})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Units {}
    }

    /**
     * The two values are lowercase words sent as is.
     */
    interface AppChangeFlagshipScreens {

        public static final String FORECAST = "forecast";

        public static final String CONTENT = "content";

        @StringDef({FORECAST, CONTENT})
        @Retention(RetentionPolicy.SOURCE)
        public @interface AppChangeFlagshipScreen {}
    }

    /**
     * PUSH here holds the same text as AppLaunchTypes.PUSH, so the two values cannot be told apart
     * by string alone.
     */
    interface AppLaunchSources {

        public static final String COLD_START = "cold start";

        public static final String RESUME_FROM_BACKGROUND = "resume from background";

        public static final String PUSH = "launch from push";

        @StringDef({COLD_START, RESUME_FROM_BACKGROUND, PUSH})
        @Retention(RetentionPolicy.SOURCE)
        public @interface AppLaunchSource {}
    }

    /**
     * Values for the launch type attribute of AppLaunchedAnalyticsEvent.
     */
    interface AppLaunchTypes {

        public static final String ICON = "launch from icon";

        public static final String WIDGET = "launch from widget";

        public static final String PUSH = "launch from push";

        @StringDef({ICON, WIDGET, PUSH})
        @Retention(RetentionPolicy.SOURCE)
        public @interface AppLaunchType {}
    }

    /**
     * Favorite kinds as sent to analytics, all in lowercase.
     */
    interface FavoriteTypeValues {

        public static final String HOME = "home";

        public static final String WORK = "work";

        public static final String STAR = "star";

        public static final String HEART = "heart";

        public static final String PIN = "pin";

        public static final String UNKNOWN = "unknown";

        @StringDef({HOME, WORK, STAR, HEART, PIN, UNKNOWN})
        @Retention(RetentionPolicy.SOURCE)
        public @interface FavoriteTypeValue {}
    }

    /**
     * Map style values; AnalyticsUtils maps the app's LIGHT style to STANDARD, and
     * OnBoardingAnalyticsEvent starts from STANDARD.
     */
    public interface MapStyles {

        public static final String STANDARD = "standard";

        public static final String SATELLITE = "satellite";

        public static final String DARK = "dark";

        @StringDef({STANDARD, SATELLITE, DARK})
        @Retention(RetentionPolicy.SOURCE)
        public @interface MapStyle {}
    }
}
