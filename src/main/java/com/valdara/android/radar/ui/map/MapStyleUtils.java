/*
 * Picks map style addresses by the device's default locale and exposes three styles, light, dark
 * and satellite, each with a label string and a preview image resource. Two static maps, filled
 * once when the class loads, hold a MapStyler with three addresses for each supported language and
 * for one country. MapStyle.resolveMapStyleUrl chooses the MapStyler for the current locale, then
 * applies the constant's method reference to take that style's address from it.
 */
package com.valdara.android.radar.ui.map;

import com.twc.radar.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MapStyleUtils {

    private MapStyleUtils() {
    }

    private static class MapStyler {
        private final String lightStyleUrl;
        private final String darkStyleUrl;
        private final String satelliteStyleUrl;

        MapStyler(String lightStyleUrl, String darkStyleUrl, String satelliteStyleUrl) {
            this.lightStyleUrl = lightStyleUrl;
            this.darkStyleUrl = darkStyleUrl;
            this.satelliteStyleUrl = satelliteStyleUrl;
        }

        String getLightStyleUrl() {
            return lightStyleUrl;
        }

        String getDarkStyleUrl() {
            return darkStyleUrl;
        }

        String getSatelliteStyleUrl() {
            return satelliteStyleUrl;
        }
    }

    public enum MapStyle {
        /**
         * Each constant stores a method reference on MapStyler, so adding a style means adding a
         * field and getter to MapStyler as well as a constant here.
         */
        LIGHT(MapStyler::getLightStyleUrl, R.string.map_style_settings_standard_item_label_text, R.drawable.onboarding_map_lt),
        DARK(MapStyler::getDarkStyleUrl, R.string.map_style_settings_dark_item_label_text, R.drawable.onboarding_map_dt),
        SATELLITE(MapStyler::getSatelliteStyleUrl, R.string.map_style_settings_satellite_item_label_text, R.drawable.onboarding_map_sat);

        private final MapStyleSupplier supplier;
        private final int nameResId;
        private final int imageResId;

        MapStyle(MapStyleSupplier supplier, int nameResId, int imageResId) {
            this.supplier = supplier;
            this.nameResId = nameResId;
            this.imageResId = imageResId;
        }

        public int getNameResId() {
            return nameResId;
        }

        public int getImageResId() {
            return imageResId;
        }

        /**
         * The locale is read on every call rather than cached, so changing the default locale
         * changes the next result without restarting.
         */
        public String resolveMapStyleUrl() {
            return supplier.getMapStyleUrl(resolveMapStyles());
        }

        interface MapStyleSupplier {
            String getMapStyleUrl(MapStyler mapStyler);
        }
    }

    /**
     * Key of the fallback entry used when the device language has none of its own; it must stay in
     * LANG_TO_MAP_STYLE_MAP, or resolveMapStyles would return null and resolveMapStyleUrl would
     * fail.
     */
    private static final String DEFAULT_MAP_LANG = "default";

    private static final Map<String, MapStyler> LANG_TO_MAP_STYLE_MAP = new HashMap<>();
    private static final Map<String, MapStyler> COUNTRY_TO_MAP_STYLE_MAP = new HashMap<>();

    static {
        LANG_TO_MAP_STYLE_MAP.put("en", new MapStyler("mapbox://styles/weather/cjza0fpcf54z71cnty86ulfhj", "mapbox://styles/weather/cjza0khqz553w1cntpchw3gxc", "mapbox://styles/weather/cjza0g6kt0zij1cmufoybwgrk"));
        LANG_TO_MAP_STYLE_MAP.put("de", new MapStyler("mapbox://styles/weather/cjzbc9v9n14051co36j3p2r4y", "mapbox://styles/weather/cjzbfupnr17f21cnwf17et7f6", "mapbox://styles/weather/cjzbewyxb16f41clacifdiwlw"));
        LANG_TO_MAP_STYLE_MAP.put("fr", new MapStyler("mapbox://styles/weather/cjzbb7f4412va1cp9gu6tsxw5", "mapbox://styles/weather/cjzbg6nsm17hd1cp9vrjk76xh", "mapbox://styles/weather/cjzbezo0p16hs1cqnh422ilfs"));
        LANG_TO_MAP_STYLE_MAP.put("es", new MapStyler("mapbox://styles/weather/cjzbb7lcc12z61cmp9gtjk3o3", "mapbox://styles/weather/cjzbgk0mx17xn1cnwcv4z4zuq", "mapbox://styles/weather/cjzbf2e0516kf1cqnkpwt4ujg"));
        LANG_TO_MAP_STYLE_MAP.put("ru", new MapStyler("mapbox://styles/weather/cjzbb7qx2133x1cnwiqa8bifv", "mapbox://styles/weather/cjzbgmcsc17z51cqnmojgkg4s", "mapbox://styles/weather/cjzbf4qsd16lt1co274kutrn6"));
        LANG_TO_MAP_STYLE_MAP.put("zh", new MapStyler("mapbox://styles/weather/cjzbb7wue13481cpkuk9ro81p", "mapbox://styles/weather/cjzbgomj2180g1cp74hc6ic7z", "mapbox://styles/weather/cjzbf6rq316qg1co3ono2gniv"));
        LANG_TO_MAP_STYLE_MAP.put(DEFAULT_MAP_LANG, new MapStyler("mapbox://styles/weather/cjzbb82gn12z81co8aant0ter", "mapbox://styles/weather/cjzbs93rd1iq51cp9w1sna29v", "mapbox://styles/weather/cjzbf8qmr16qg1cqnrd9b8g31"));

        // Country entries override language entries: any locale with this country gets this set,
        // whatever its language.
        COUNTRY_TO_MAP_STYLE_MAP.put("IN", new MapStyler("mapbox://styles/weather/cja1hk6znafpv2sqp1c3z63wb", "mapbox://styles/weather/cja1iodhlag4i2rnvsw14wkhu", "mapbox://styles/weather/cja1hk6znafpv2sqp1c3z63wb"));
    }

    /**
     * Worked examples: de_DE gives the de set; pt_BR has no pt entry and falls back to the default
     * set; hi_IN and en_IN both give the IN set, because the country check returns before the
     * language result is used. A locale without a country yields an empty string, which matches no
     * country key.
     */
    private static MapStyler resolveMapStyles() {
        String language = Locale.getDefault().getLanguage();
        if (!LANG_TO_MAP_STYLE_MAP.containsKey(language)) {
            language = DEFAULT_MAP_LANG;
        }

        String country = Locale.getDefault().getCountry();
        if (COUNTRY_TO_MAP_STYLE_MAP.containsKey(country)) {
            return COUNTRY_TO_MAP_STYLE_MAP.get(country);
        }

        return LANG_TO_MAP_STYLE_MAP.get(language);
    }
}
