/*
 * Static converters from the app's layer group, map style and units enums to the strings in
 * AnalyticsPermittedValues; the private constructor keeps it from being instantiated.
 */
package com.valdara.android.radar.analytics;

import com.valdara.android.radar.app.layersettings.LayerGroupType;
import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.ui.map.MapStyleUtils;

public class AnalyticsUtils {

    private AnalyticsUtils() {}

    /**
     * Returns the preset map screen name for the four listed group types and null for any other,
     * so callers must check for null; a null argument throws NullPointerException from the switch.
     */
    public static String resolveScreenNameFromLayerGroupType(LayerGroupType layerGroupType) {
        switch (layerGroupType) {
            case RADAR:
                return AnalyticsPermittedValues.Screens.MAP_RADAR;
            case WIND:
                return AnalyticsPermittedValues.Screens.MAP_WIND;
            case TEMPERATURE:
                return AnalyticsPermittedValues.Screens.MAP_TEMPERATURE;
            case TROPICAL_STORMS:
                return AnalyticsPermittedValues.Screens.MAP_HURRICANE_AND_TROPICAL_STORMS;
            default:
                return null;
        }
    }

    /**
     * LIGHT and any unlisted style both become "standard", so a non-null style never yields null.
     */
    public static String getAnalyticsMapStyleValue(MapStyleUtils.MapStyle mapStyle) {
        switch (mapStyle) {
            case LIGHT:
                return AnalyticsPermittedValues.MapStyles.STANDARD;
            case DARK:
                return AnalyticsPermittedValues.MapStyles.DARK;
            case SATELLITE:
                return AnalyticsPermittedValues.MapStyles.SATELLITE;
            default:
                return AnalyticsPermittedValues.MapStyles.STANDARD;
        }
    }

    /**
     * Unlisted units fall back to "e"; a null argument throws from the switch.
     */
    public static String getAnalyticsUnitsValue(Units unit) {
        switch (unit) {
            case ENGLISH:
                return AnalyticsPermittedValues.MeasurementUnits.ENGLISH;
            case METRIC:
                return AnalyticsPermittedValues.MeasurementUnits.METRIC;
            case HYBRID:
                return AnalyticsPermittedValues.MeasurementUnits.HYBRID;
            default:
                return AnalyticsPermittedValues.MeasurementUnits.ENGLISH;
        }
    }

}
