/*
 * Lists the layer groups, each pairing a numeric id with a preset name string resource, a preset
 * icon drawable and an analytics name that each constant supplies through its own override.
 * Callers map a stored id back to a constant with valueOf(int), which scans the constants in
 * declaration order and throws IllegalArgumentException when none matches.
 */
package com.valdara.android.radar.app.layersettings;

import com.twc.radar.R;

/**
 * Layer group types supported by the app
 */
public enum LayerGroupType {
    /**
     * The ids run 0, 2, 3, 4, 5, and no constant has id 1, so valueOf(1) throws.
     */
    RADAR(0, R.string.radar_preset_name, R.drawable.ic_twc_radar_24dp) {
        @Override
        public String getAnalyticsName() {
            return "radar";
        }
    },
    WIND(2, R.string.wind_preset_name, R.drawable.ic_twc_wind_24dp) {
        @Override
        public String getAnalyticsName() {
            return "wind";
        }
    },
    TEMPERATURE(3, R.string.temperature_preset_name, R.drawable.ic_twc_temperature_24dp) {
        @Override
        public String getAnalyticsName() {
            return "temperature";
        }
    },
    TROPICAL_STORMS(4, R.string.tropical_storms_preset_name, R.drawable.ic_twc_hurricane_24dp) {
        @Override
        public String getAnalyticsName() {
            return "tropical-storms";
        }
    },
    WINTER_WEATHER(5, R.string.winter_weather_preset_name, R.drawable.ic_twc_snow_24dp) {
        @Override
        public String getAnalyticsName() {
            return "winter-weather";
        }
    };

    /**
     * This is the lookup key for valueOf(int); each constant's id is distinct, so the first match
     * is the only match.
     */
    private final int id;
    private final int presetResId;
    private final int iconForPreset;

    LayerGroupType(int id, int presetResId, int iconForPreset) {
        this.id = id;
        this.presetResId = presetResId;
        this.iconForPreset = iconForPreset;
    }

    public int getPresetResId() {
        return presetResId;
    }

    public int getIconForPreset() {
        return iconForPreset;
    }

    public int getId() {
        return id;
    }

    /**
     * This overloads the built-in valueOf(String) rather than replacing it; valueOf(4) returns
     * TROPICAL_STORMS, and valueOf(6) throws.
     */
    public static LayerGroupType valueOf(int id) {
        for (LayerGroupType presetType : LayerGroupType.values()) {
            if (presetType.getId() == id) {
                return presetType;
            }
        }
        throw new IllegalArgumentException("No such id exist for LayerGroupType: " + id);
    }

    /**
     * Because this method is abstract, every constant must override it; the shown constants return
     * lowercase, hyphenated names.
     */
    public abstract String getAnalyticsName();
}
