/*
 * Lists the sub layer group headings, each with a numeric id, a heading string resource and an
 * optional icon drawable, where 0 in either resource field means none. getHeading resolves the
 * heading through a Context, and valueOf(int) maps a stored id back to a constant, throwing
 * IllegalArgumentException for unknown ids.
 */
package com.valdara.android.radar.app.layersettings;

import android.content.Context;

import com.twc.radar.R;

/**
 * Sub Layer group types supported by the app
 *
 */
public enum SubLayerGroupType {

    /**
     * NO_HEADING uses 0 for both resources, so getHeading returns an empty string without touching
     * Resources.
     */
    NO_HEADING(0, 0, 0),
    LAYERS(1, R.string.layer_heading_layers, 0),
    PREMIUM_LAYERS(2, R.string.layer_heading_premium_layers, R.drawable.ic_contours_24dp),
    LOCAL_WEATHER_POINTS(3, R.string.layer_heading_local_weather_points, R.drawable.ic_local_weather_points_24dp),
    OTHER(4, R.string.layer_heading_other, 0);

    private final int id;
    private final int headingResId;
    private final int iconForPreset;

    SubLayerGroupType(int id, int headingResId, int iconForPreset) {
        this.id = id;
        this.headingResId = headingResId;
        this.iconForPreset = iconForPreset;
    }

    /**
     * The zero check must come first, because 0 is never a valid resource id and Context.getString
     * would throw on it.
     */
    public String getHeading(Context context) {
        if (headingResId == 0) {
            return "";
        }
        return context.getString(headingResId);
    }

    public int getHeadingResId() {
        return headingResId;
    }

    public int getIconForPreset() {
        return iconForPreset;
    }

    public int getId() {
        return id;
    }

    /**
     * Ids are 0 through 4 in declaration order, so valueOf(3) returns LOCAL_WEATHER_POINTS and
     * valueOf(5) throws.
     */
    public static SubLayerGroupType valueOf(int id) {
        for (SubLayerGroupType subGroupType : SubLayerGroupType.values()) {
            if (subGroupType.getId() == id) {
                return subGroupType;
            }
        }
        throw new IllegalArgumentException("No such id exist for LayerSubGroupType: " + id);
    }
}
