/*
 * Groups shared constants: storage names, cache durations, unit labels and format patterns used to
 * present weather values.
 */
package com.valdara.android.radar.app;

import java.util.concurrent.TimeUnit;

/**
 * Application-wide constants
 */
public interface AppConstants {

    String APP_MAIN_REALM_NAME = "main.realm";

    /**
     * Realm compares this with the stored schema version, so it must rise when the models change
     * for the migration to run.
     */
    long APP_MAIN_REALM_SCHEMA_VERSION = 6L;

    /**
     * 24 hours is 86,400,000 ms.
     */
    long DEFAULT_FEATURE_LAYER_VALIDITY = TimeUnit.HOURS.toMillis(24);
    long HURRICANE_FEATURE_LAYER_VALIDITY = TimeUnit.HOURS.toMillis(24);

    /**
     * Char constants
     */
    char DEGREE_SYMBOL = '\u00B0';

    /**
     *  String constants
     */
    String MEASURE_UNIT_MPH_STRING = "MPH";
    String MEASURE_UNIT_KPH_STRING = "KM/H";
    String INCHES_STRING = "IN";
    String MILLIBARS_STRING = "MB";
    String TWC_LANGUAGE = "en-US";
    /**
     * Formats a double with no decimals, then the degree sign: 72.6 gives 73°.
     */
    String TEMPERATURE_DEGREE_FORMAT = "%1$.0f" + DEGREE_SYMBOL;
    String DEFAULT_WIND_SPEED_FORMAT = "%1$.0f";
    String DASH = "-";
    String INCHES = "''";
    String CM = "cm";
    String MM = "mm";
    String ADS_CONFIG = "Android_WU_StormRadar_Ad_Config_Tablet_PROD";
    /**
     * Takes a number and a unit: 0.5 and IN give 0.50IN.
     */
    String DEFAULT_PRECIP_AMOUNT_FORMAT = "%1$.2f%2$s";


    String GMT = "GMT";
    String CENTIMETERS = " cm";
    String DEFAULT_PRECIP_PERCENT_FORMAT = "%s%%";

    /**
     *  Integer constants
     */
    int HTTP_CACHE_SIZE_MB = 10;
    int TIME_5_SEC_MILLIS = 5000;
    int TODAY = 0;
    int REQUEST_CODE_LOCATION_PERMISSION = 101;
}
