/*
 * Fixed set of map styles with one address, label string and preview image each, plus a helper
 * that maps a style address to a road layer name; the class and its enum are marked deprecated.
 */
package com.valdara.android.radar.ui.map;

import com.twc.radar.R;

@Deprecated
public final class TwcMapStyle {

    private static final String LIGHT_ROAD_LAYER = "aeroway-polygon";

    private static final String DARK_ROAD_LAYER = "aeroway-polygon";

    private static final String SATELLITE_ROAD_LAYER = "aeroway-polygon";

    private TwcMapStyle() {
    }

    /**
     * Compares the address with DARK, then with SATELLITE, and returns LIGHT_ROAD_LAYER for
     * anything else, including null or an address from MapStyleUtils, since equals on a non-null
     * string returns false for those.
     */
    static String styleToRoadLayer(String styleUrl) {

        if (MapStyle.DARK.getStyleUrl().equals(styleUrl)) {

            return DARK_ROAD_LAYER;
        } else {

            if (MapStyle.SATELLITE.getStyleUrl().equals(styleUrl)) {
                return SATELLITE_ROAD_LAYER;
            } else {
                return LIGHT_ROAD_LAYER;
            }
        }
    }

    @Deprecated
    public enum MapStyle {

        /**
         * These addresses are fixed and do not depend on the device locale.
         */
        LIGHT("mapbox://styles/weather/cion9j5bj001pazno5y6pn5rm",
                R.string.map_style_settings_standard_item_label_text,
                R.drawable.onboarding_map_lt),
        DARK("mapbox://styles/weather/cj33f7tyx000e2so55o3vhq3d",
                R.string.map_style_settings_dark_item_label_text,
                R.drawable.onboarding_map_dt),
        SATELLITE("mapbox://styles/weather/cioq7os6y0002axkr2n9r9krn",
                R.string.map_style_settings_satellite_item_label_text,
                R.drawable.onboarding_map_sat);

        private final String styleUrl;
        private final int nameResId;
        private final int imageResId;

        MapStyle(String styleUrl, int nameResId, int imageResId) {
            this.styleUrl = styleUrl;
            this.nameResId = nameResId;
            this.imageResId = imageResId;
        }

        public String getStyleUrl() {
            return styleUrl;
        }

        public int getNameResId() {
            return nameResId;
        }

        public int getImageResId() {
            return imageResId;
        }
    }
}
