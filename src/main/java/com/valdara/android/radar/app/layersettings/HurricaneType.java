package com.valdara.android.radar.app.layersettings;

import android.text.TextUtils;

import com.twc.radar.R;

/**
 * Hurricane/storm types supported by the app.
 * <p/>
 * Each type has color and icon associated with it for
 * displaying it on the legend/map.
 */

public enum HurricaneType {
    /**
     * Type strings are matched ignoring case by hurricaneTypeValueOf, so the mix of "EX" and "td"
     * casing does not matter. Each string must stay unique ignoring case, or the constant declared
     * first wins.
     */
    CATEGORY_1("1", R.color.tropical_tracks_1_type_color,
            R.drawable.hurricane_1_collapsed, R.drawable.hurricane_1_expanded),
    CATEGORY_2("2", R.color.tropical_tracks_2_type_color,
            R.drawable.hurricane_2_collapsed, R.drawable.hurricane_2_expanded),
    CATEGORY_3("3", R.color.tropical_tracks_3_type_color,
            R.drawable.hurricane_3_collapsed, R.drawable.hurricane_3_expanded),
    CATEGORY_4("4", R.color.tropical_tracks_4_type_color,
            R.drawable.hurricane_4_collapsed, R.drawable.hurricane_4_expanded),
    CATEGORY_5("5", R.color.tropical_tracks_5_type_color,
            R.drawable.hurricane_5_collapsed, R.drawable.hurricane_5_expanded),
    EXATROPICAL("EX", R.color.tropical_tracks_ex_type_color,
            R.drawable.hurricane_ex_collapsed, R.drawable.hurricane_ex_expanded),
    POST_TROPICAL_CYCLONE("PT", R.color.tropical_tracks_pt_type_color,
            R.drawable.hurricane_pt_collapsed, R.drawable.hurricane_pt_expanded),
    REMNANTS_OF("RO", R.color.tropical_tracks_ro_type_color,
            R.drawable.hurricane_ro_collapsed, R.drawable.hurricane_ro_expanded),
    SUBTROPICAL_DEPRESSION("SD", R.color.tropical_tracks_sd_type_color,
            R.drawable.hurricane_sd_collapsed, R.drawable.hurricane_sd_expanded),
    SUBTROPICAL_STORM("SS", R.color.tropical_tracks_ss_type_color,
            R.drawable.hurricane_ss_collapsed, R.drawable.hurricane_ss_expanded),
    /**
     * The color resource name reads "ds" while the drawables read "td". Both are used as they
     * stand.
     */
    TROPICAL_DEPRESSION("td", R.color.tropical_tracks_ds_type_color,
            R.drawable.hurricane_td_collapsed, R.drawable.hurricane_td_expanded),
    TROPICAL_STORM("ts", R.color.tropical_tracks_ts_type_color,
            R.drawable.hurricane_ts_collapsed, R.drawable.hurricane_ts_expanded),
    /**
     * TYPHOON reuses CATEGORY_3's color and drawables, and SUPER_TYPHOON reuses CATEGORY_5's, so
     * each pair looks identical on the map and legend.
     */
    TYPHOON("ty", R.color.tropical_tracks_3_type_color,
            R.drawable.hurricane_3_collapsed, R.drawable.hurricane_3_expanded),
    SUPER_TYPHOON("st", R.color.tropical_tracks_5_type_color,
            R.drawable.hurricane_5_collapsed, R.drawable.hurricane_5_expanded),
    /**
     * TROPICAL_CYCLONE and INVEST share the "in" color and drawables but keep different type
     * strings.
     */
    TROPICAL_CYCLONE("TC", R.color.tropical_tracks_in_type_color,
            R.drawable.hurricane_in_collapsed, R.drawable.hurricane_in_expanded),
    INVEST("in", R.color.tropical_tracks_in_type_color,
            R.drawable.hurricane_in_collapsed, R.drawable.hurricane_in_expanded);

    private final String typeStr;
    private final int colorResId;
    private final int collapsedDrawableResId;
    private final int expandedDrawableResId;

    HurricaneType(String typeStr, int colorResId, int collapsedDrawableResId, int expandedDrawableResId) {
        this.typeStr = typeStr;
        this.colorResId = colorResId;
        this.collapsedDrawableResId = collapsedDrawableResId;
        this.expandedDrawableResId = expandedDrawableResId;
    }

    /**
     * Constant String identifier for the current type.
     * @return string
     */
    public String getTypeStr() {
        return typeStr;
    }

    /**
     * Returns the color resource id for the current type.
     * @return color resource id
     */
    public int getColorResId() {
        return colorResId;
    }

    /**
     * Returns the collapsed state drawable for the current type that is shown on the map
     * and the legend.
     * @return drawable resource id
     */
    public int getCollapsedDrawableResId() {
        return collapsedDrawableResId;
    }

    /**
     * Returns the expanded state drawable for the current type that is shown on the map
     * and the legend.
     * @return drawable resource id
     */
    public int getExpandedDrawableResId() {
        return expandedDrawableResId;
    }

    /**
     * Returns the correct hurricane type given the hurricane
     * type identifier.
     * @param  typeValue the hurricane type identifier, matched ignoring case.
     * @return HurricaneType corresponding to the string, or INVEST if none matches.
     */
    public static HurricaneType hurricaneTypeValueOf(String typeValue) {
        // TextUtils.isEmpty is true for both null and "", so such input skips the search and falls
        // through to INVEST.
        if (!TextUtils.isEmpty(typeValue)) {
            for (HurricaneType type : values()) {
                if (type.typeStr.equalsIgnoreCase(typeValue)) {
                    return type;
                }
            }
        }
        // INVEST is the fallback for any unknown, null or empty identifier, so this never returns
        // null. For example "Ts" gives TROPICAL_STORM and "xyz" gives INVEST.
        return INVEST;
    }
}
