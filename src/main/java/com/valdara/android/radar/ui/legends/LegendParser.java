package com.valdara.android.radar.ui.legends;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.twc.radar.R;
import com.valdara.android.radar.MeasurementUnitsConverter;
import com.valdara.android.radar.app.layersettings.LayerType;
import com.valdara.android.radar.app.settings.Units;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * To get legend data defined types form the server
 */
public class LegendParser {


    public static final int LEGEND_WIND = 2;
    public static final int LEGEND_TEMP = 1;

    public static final int LEGEND_SNOW = 4;
    public static final int LEGEND_PRESERVE = 3; //original value from server

    public static final String LEGEND_TEMP_CELSIUS = "C";
    public static final String LEGEND_TEMP_FAHRENHEIT = "F";

    public static final String LEGEND_SNOW_DEPTH_CENTIMETERS = "CM";
    public static final String LEGEND_SNOW_DEPTH_INCHES = "IN";


    public static final String LEGEND_WIND_KMP = "K";
    public static final String LEGEND_WIND_MILES = "M";

    private static final Map<String, Integer> headingResMapping = new HashMap<>();

    static {
        headingResMapping.put("Radar", R.string.radar_layer_name);
        headingResMapping.put("Snow", R.string.snow_accumulation_layer_name);
        headingResMapping.put("Road Weather", R.string.road_weather_reports_layer_name);
        headingResMapping.put("Temperature", R.string.temperature_layer_name);
        headingResMapping.put("Clouds", R.string.satellite_layer_name);
        headingResMapping.put("Wind",R.string.windspeed_layer_name);
    }


    private static final Map<String, Integer> iconResMapping = new HashMap<>();

    static {
        iconResMapping.put("rain_icon", R.drawable.ic_twc_rain);
        iconResMapping.put("mixed_icon", R.drawable.ic_twc_wintry_mix);
        iconResMapping.put("frozen_icon", R.drawable.ic_twc_snow);
    }

    private static final Map<String, Integer> labelResMapping = new HashMap<>();

    static {
        labelResMapping.put("rain", R.string.legend_label_rain);
        labelResMapping.put("mixed", R.string.legend_label_mixed);
        labelResMapping.put("frozen", R.string.legend_label_frozen);
        labelResMapping.put("depth", R.string.legend_label_depth);
        labelResMapping.put("wind", R.string.legend_label_wind);
        labelResMapping.put("wet", R.string.legend_label_wet);
        labelResMapping.put("fog", R.string.legend_label_fog);
        labelResMapping.put("ponding", R.string.legend_label_ponding);
        labelResMapping.put("ice", R.string.legend_label_ice);
        labelResMapping.put("snow", R.string.legend_label_snow);
        labelResMapping.put("water temp", R.string.legend_label_water_temp);
        labelResMapping.put("dew point", R.string.legend_label_dew_point);
        labelResMapping.put("infrared", R.string.legend_label_infrared_sat);
        labelResMapping.put("visible", R.string.legend_label_visible_sat);
        labelResMapping.put("speed", R.string.legend_label_speed);
        labelResMapping.put("Actual",R.string.legend_label_actual_temp);
        labelResMapping.put("feels like",R.string.legend_label_feels_like);
        labelResMapping.put("temp change",R.string.legend_label_temp_change);
    }

    private static final Map<String, LayerType> layerTypeMapping = new HashMap<>();

    static {
        layerTypeMapping.put("Radar", LayerType.RADAR);
        layerTypeMapping.put("hd radar", LayerType.HD_RADAR);
        layerTypeMapping.put("Snow", LayerType.SNOW_COVER);
        layerTypeMapping.put("Snow forecast", LayerType.SNOW_FORECAST);
        layerTypeMapping.put("Wind", LayerType.WINDSPEED);
        layerTypeMapping.put("Temperature", LayerType.TEMPERATURE);
        layerTypeMapping.put("feels like",LayerType.FEELS_LIKE);
        layerTypeMapping.put("temp change",LayerType.TEMPERATURE_CHANGE);
        layerTypeMapping.put("water temperature",LayerType.WATER_TEMPERATURE);
        layerTypeMapping.put("dew point",LayerType.DEWPOINT);
        layerTypeMapping.put("satellite",LayerType.SATELLITE);
        layerTypeMapping.put("hd satellite",LayerType.HD_SATELLITE);
        layerTypeMapping.put("road weather",LayerType.ROAD_WEATHER);
    }

    private static final Map<String, Integer> valueResMapping = new HashMap<>();

    static {
        valueResMapping.put("HIGH", R.string.legend_value_high);
        valueResMapping.put("LOW", R.string.legend_value_low);
    }


    private LegendParser() {

    }

    /**
     * get heading string res id
     *
     * @param heading heading key from legend item
     * @return resource id
     */
    public static int getHeadingResId(String heading) {
        return headingResMapping.get(heading);
    }

    /**
     * get layer type
     * @param layerType string representation of layer type
     * @return layer type
     */
    public static LayerType getLayerType(String layerType){
        return layerTypeMapping.get(layerType);
    }

    /**
     * get icon id
     *
     * @param icon icon key from legend item
     * @return icon resource id, or 0 if there is none
     */
    public static int getIconResId(String icon) {
        return iconResMapping.get(icon) == null ? 0 : iconResMapping.get(icon);
    }

    /**
     * get label string res id
     *
     * @param label label key from legend item
     * @return resource id
     */
    public static int getLegendItemLabel(String label) {
        return labelResMapping.get(label);
    }

    /**
     * convert string colors represent by string to int
     *
     * @param colors color list
     * @return int representation of color*
     */
    public static List<Integer> getColors(List<String> colors) {
        List<Integer> colorValues = new ArrayList<>();
        for (String color : colors) {
            colorValues.add(Color.parseColor(color));
        }
        return colorValues;
    }

    /**
     * get temperature label input unit type
     *
     * @param units {@link Units}
     * @return temperature label
     */
    public static String getTemperatureLabel(Units units) {
        if (units == Units.ENGLISH) {
            return LegendParser.LEGEND_TEMP_FAHRENHEIT;
        }
        return LegendParser.LEGEND_TEMP_CELSIUS;
    }

    /**
     * get speed label for the given unit type
     *
     * @param units {@link Units}
     * @return speed label
     */
    public static String getSpeedLabel(Units units) {
        if (units == Units.ENGLISH || units == Units.HYBRID) {
            return LegendParser.LEGEND_WIND_MILES;
        }
        return LegendParser.LEGEND_WIND_KMP;
    }

    /**
     * get snow depth label  and  input unit type
     *
     * @param units {@link Units}
     * @return snow depth label
     */
    public static String getSnowDepthLabel(Units units) {
        if (units == Units.ENGLISH) {
            return LegendParser.LEGEND_SNOW_DEPTH_INCHES;
        }
        return LegendParser.LEGEND_SNOW_DEPTH_CENTIMETERS;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LegendUnitType {
    }


    /**
     * get legend resource from string representation
     *
     * @param unit unit string representation
     * @return the integer representation of unit type
     */
    public static
    @LegendUnitType
    int getUnitType(String unit) {
        if (LEGEND_TEMP_FAHRENHEIT.equalsIgnoreCase(unit)) {
            return LEGEND_TEMP;
        }

        if (LEGEND_WIND_MILES.equalsIgnoreCase(unit)) {
            return LEGEND_WIND;
        }

        if (LEGEND_SNOW_DEPTH_INCHES.equalsIgnoreCase(unit)) {
            return LEGEND_SNOW;
        }

        return LEGEND_PRESERVE;
    }


    /**
     * get converted value depends on input unit type
     *
     * @param values values from server
     * @param type   given integer representation of unit type
     * @param units  {@link Units}
     * @return converted value list
     */
    public static List<String> getConvertedValues(List<String> values, @LegendUnitType int type, Units units) {
        List<String> convertedValues = new ArrayList<>();
        String newValue;
        switch (type) {
            case LEGEND_TEMP:
                for (String value : values) {
                    newValue = value;
                    if (units != Units.ENGLISH) {
                        newValue = String.valueOf((int) MeasurementUnitsConverter.fahrenheitToCelsius(Integer.parseInt(value)));
                    }
                    convertedValues.add(newValue + "°");
                }
                break;
            case LEGEND_SNOW:
                for (String value : values) {
                    newValue = value;
                    if (units == Units.METRIC || units == Units.HYBRID) {
                        // a leading non-digit sign is kept in front of the converted number
                        char[] signs = new char[1];
                        if (!TextUtils.isDigitsOnly(value)) {
                            value.getChars(0, 1, signs, 0);
                            value = value.substring(1);
                        }
                        int inches = Integer.parseInt(value);
                        newValue = (signs[0] == '\u0000' ? "" : String.valueOf(signs[0])) + String.valueOf((int) MeasurementUnitsConverter.inchesToCentimeters(inches));
                    }
                    convertedValues.add(newValue);
                }
                break;
            case LEGEND_WIND:
                for (String value : values) {
                    newValue = value;
                    if (units == Units.METRIC) {
                        newValue = String.valueOf(MeasurementUnitsConverter.mphToKph(Integer.parseInt(value)));
                    }
                    convertedValues.add(newValue);
                }
                break;
            default:
                throw new IllegalArgumentException("unknown type : " + type);
        }
        return convertedValues;
    }

    /**
     * get converted values
     *
     * @param context resource context
     * @param values  predefined values
     * @return values for resource
     */
    public static List<String> getValues(Context context, List<String> values) {
        List<String> newValues = new ArrayList<>();
        boolean anyValueMapped = false;
        for (String key : values) {
            if (valueResMapping.containsKey(key)) {
                anyValueMapped = true;
                String val = context.getString(valueResMapping.get(key));
                newValues.add(val);
            } else {
                newValues.add(key);
            }
        }

        if (anyValueMapped) {
            return newValues;
        }

        return values;
    }
}
