/*
 * Describes every map layer the app can show as an enum constant, each carrying its observed and
 * forecast raster product keys, display string and icon resources, a comma-joined feature product
 * id string, default opacity, clickability, data validity and any member layers. Every constant
 * goes through a chain of constructors that fill defaults and end in one constructor that stores
 * all the values. The base methods hand out default Pangea stylers, computers, sorters and
 * priority sorters, build a RasterProduct from the stored keys, and return null for the layer
 * group filler and overlay renderer. Constants override only the factories they need, and each
 * must supply an analytics name. Where createOverlayRenderer is overridden, it checks the styler's
 * class and throws IllegalArgumentException on a mismatch.
 */
package com.valdara.android.radar.app.layersettings;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.FloatRange;

import com.mapbox.mapboxsdk.maps.MapView;
import com.twc.radar.R;
import com.weather.pangea.layer.overlay.DefaultFeatureComputer;
import com.weather.pangea.layer.overlay.DefaultFeatureSorter;
import com.weather.pangea.layer.overlay.DefaultFeatureStyler;
import com.weather.pangea.layer.overlay.FeatureComputer;
import com.weather.pangea.layer.overlay.FeatureSorter;
import com.weather.pangea.layer.overlay.FeatureStyler;
import com.weather.pangea.map.PangeaMap;
import com.weather.pangea.mapbox.LayerGroupFiller;
import com.weather.pangea.mapbox.renderer.overlay.StyledPathRenderer;
import com.weather.pangea.model.tile.ProductIdentifier;
import com.weather.pangea.model.tile.ProductKey;
import com.weather.pangea.render.overlay.OverlayRenderer;
import com.valdara.android.radar.app.AppConstants;
import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.ui.layers.LayerCheckableOptionsModel;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.ui.layers.overlay.EarthQuakesFeatureStyler;
import com.valdara.android.radar.ui.layers.overlay.LightningFeatureStyler;
import com.valdara.android.radar.ui.layers.overlay.LocalStormReportsFeatureStyler;
import com.valdara.android.radar.ui.layers.overlay.StormCellSorter;
import com.valdara.android.radar.ui.layers.overlay.StormCellsFeatureComputer;
import com.valdara.android.radar.ui.layers.overlay.StormCellsFeatureStyler;
import com.valdara.android.radar.ui.layers.overlay.TropicalTrackSorter;
import com.valdara.android.radar.ui.layers.overlay.TropicalTrackStyler;
import com.valdara.android.radar.ui.layers.overlay.WatchWarningPrioritySorter;
import com.valdara.android.radar.ui.layers.overlay.WatchWarningStyler;
import com.valdara.android.radar.ui.layers.overlay.WeatherPointsDefaultComputer;
import com.valdara.android.radar.ui.layers.overlay.WeatherPointsFcstRainAccumulationComputer;
import com.valdara.android.radar.ui.layers.overlay.WeatherPointsLengthFeatureStyler;
import com.valdara.android.radar.ui.layers.overlay.WeatherPointsPercentageFeatureStyler;
import com.valdara.android.radar.ui.layers.overlay.WeatherPointsRainAccumulationComputer;
import com.valdara.android.radar.ui.layers.overlay.WeatherPointsSkyConditionFeatureStyler;
import com.valdara.android.radar.ui.layers.overlay.WeatherPointsSnowDepthComputer;
import com.valdara.android.radar.ui.layers.overlay.WeatherPointsTempFeatureStyler;
import com.valdara.android.radar.ui.layers.overlay.WeatherPointsTextFeatureStyler;
import com.valdara.android.radar.ui.layers.overlay.WeatherPointsWindDirectionSpeedFeatureStyler;
import com.valdara.android.radar.ui.layers.sublayers.FilterWatchWarningLayerGroupFiller;
import com.valdara.android.radar.ui.layers.sublayers.SevereWeatherFilterWatchWarningLayerGroupFiller;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.CheckForNull;

/**
 * Defines layers types
 */
public enum LayerType {

    /**
     * Temperature layer type
     */
    TEMPERATURE("temp", "tempFcst", R.string.temperature_layer_name,
            R.drawable.ic_twc_temperature_24dp, Collections.singletonList(""), 0.85f, false) {
        // TEMPERATURE uses the seven-argument constructor, so its validity is stored as -1, its
        // member list is empty and its sub-name id is 0. The base getRasterProduct pairs observed
        // key "temp" with forecast key "tempFcst".
        @Override
        public String getAnalyticsName() {
            // WEATHER_POINTS_TEMPERATURE returns the same name, so an analytics name alone cannot
            // be mapped back to one constant.
            return "temperature";
        }
    },
    /**
     * Feels like layer type
     */
    FEELS_LIKE("feelsLike", "feelsLikeFcst", R.string.feels_like_layer_name,
            R.drawable.ic_twc_temperature_24dp, Collections.singletonList(""), 0.85f, false, AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY,
            Collections.<LayerType>emptyList(), R.string.feels_like_temperature_layer_sub_name) {
        // FEELS_LIKE uses the full ten-argument constructor only to supply a sub-name resource.
        // Its member list is empty, so isCollectionOfLayerTypes returns false.
        @Override
        public String getAnalyticsName() {
            // WEATHER_POINTS_FEELSLIKE returns the same analytics name.
            return "temperature-feels-like";
        }
    },

    /**
     * Temperature change layer type
     */
    TEMPERATURE_CHANGE("tempChange", null, R.string.temperature_change_layer_name,
            R.drawable.ic_twc_temperature_24dp, Collections.singletonList(""), 0.85f, false, AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY,
            Collections.<LayerType>emptyList(), R.string.temperature_change_layer_sub_name) {
        // TEMPERATURE_CHANGE has a null forecast key, so the base getRasterProduct yields one
        // observed product ("tempChange") and an empty future list.
        @Override
        public String getAnalyticsName() {
            return "temperature-change";
        }
    },
    /**
     * Dewpoint layer type
     */
    DEWPOINT("dewpoint", "dewpointFcst", R.string.dewpoint_layer_name,
            R.drawable.ic_twc_dewpoint_24dp, Collections.singletonList(""), 0.85f, false) {
        // DEWPOINT follows the TEMPERATURE pattern: validity -1, no member layers, sub-name 0, and
        // both an observed and a forecast key.
        @Override
        public String getAnalyticsName() {
            // WEATHER_POINTS_DEWPOINT returns the same analytics name.
            return "dew-point";
        }
    },


    /**
     * Water temperature 'western atlantic' layer type
     */
    WATER_TEMPERATURE_WESTERN_ATLANTIC("waterTemperatureWesternAtlantic", null,
            R.string.water_temperature_layer_name,
            R.drawable.ic_twc_temperature_24dp, Collections.singletonList(""), 0.85f, false,
            AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        // This constant goes through the eight-argument constructor, which adds an empty member
        // list and sub-name 0. It shares its display name with the eastern pacific and collection
        // constants, so only the keys and analytics name tell them apart.
        @Override
        public String getAnalyticsName() {
            return "water-temperature-western-atlantic";
        }
    },
    /**
     * Water temperature 'eastern pacific' layer type
     */
    WATER_TEMPERATURE_EASTERN_PACIFIC("waterTemperatureEasternPacific", null,
            R.string.water_temperature_layer_name,
            R.drawable.ic_twc_temperature_24dp, Collections.singletonList(""), 0.85f, false,
            AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        // This constant differs from the western atlantic one only in its observed key and
        // analytics name. It also has no forecast product.
        @Override
        public String getAnalyticsName() {
            return "water-temperature-eastern-pacific";
        }
    },
    /**
     * Water temperature layers collection type
     */
    WATER_TEMPERATURE(null, null, R.string.water_temperature_layer_name,
            R.drawable.ic_twc_temperature_24dp, Collections.singletonList(""), 0.85f, false,
            AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY,
            Arrays.asList(WATER_TEMPERATURE_WESTERN_ATLANTIC, WATER_TEMPERATURE_EASTERN_PACIFIC)) {
        // WATER_TEMPERATURE is a collection: both keys are null, so the base getRasterProduct
        // returns two empty lists. Its member list names the two regional constants, which are
        // declared above it so they are already initialised when Arrays.asList runs.
        @Override
        public String getAnalyticsName() {
            return "water-temperature";
        }
    },

    /**
     * Windspeed layer type
     */
    WINDSPEED("windSpeed", "windSpeedFcst", R.string.windspeed_layer_name,
            R.drawable.ic_twc_wind_24dp, Collections.singletonList(""), 0.85f, false) {
        // WINDSPEED uses the seven-argument constructor, so its validity is -1. It has both an
        // observed ("windSpeed") and a forecast ("windSpeedFcst") key.
        @Override
        public String getAnalyticsName() {
            return "wind-speed";
        }
    },


    /**
     * Snow accumulation layer type
     */
    SNOW_COVER("snow24hr", null, R.string.snow_accumulation_layer_name,
            R.drawable.ic_twc_snow_24dp, Collections.singletonList(""), 0.85f, false,
            AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY, Collections.<LayerType>emptyList(),
            R.string.snow_accumulation_layer_sub_name) {
        // SNOW_COVER has only an observed key, so its RasterProduct has an empty future list. It
        // passes a sub-name resource through the ten-argument constructor.
        @Override
        public String getAnalyticsName() {
            return "snow-cover";
        }
    },
    /**
     * Snow forecast layer type
     */
    SNOW_FORECAST(null, "snow1hrCumulativePrecipFcst", R.string.snow_forecast_layer_name,
            R.drawable.ic_twc_snow_24dp, Collections.singletonList(""), 0.85f, false,
            AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY, Collections.<LayerType>emptyList(),
            R.string.snow_forecast_layer_sub_name) {
        // SNOW_FORECAST is the mirror case of SNOW_COVER: the observed key is null, so the
        // observed list is empty and only "snow1hrCumulativePrecipFcst" is requested.
        @Override
        public String getAnalyticsName() {
            return "snow-forecast";
        }
    },

    /**
     * Road weather layer type
     */
    ROAD_WEATHER("rwi", null, R.string.road_weather_reports_layer_name,
            R.drawable.ic_road_weather_24dp, Collections.singletonList(""), 0.85f, false) {
        // ROAD_WEATHER uses the seven-argument constructor, so validity is -1, and it has no
        // forecast key.
        @Override
        public String getAnalyticsName() {
            return "road-weather";
        }
    },

    /**
     * Satellite layer type
     */
    SATELLITE(null, null, R.string.satellite_layer_name, R.drawable.ic_twc_satellite_24dp,
            Collections.singletonList(""), 0.85f, false, AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY, Collections.<LayerType>emptyList(),
            R.string.satellite_layer_sub_name) {
        // SATELLITE stores no product keys of its own; the raster products come from the user's
        // chosen sub-layer option instead.
        @Override
        public RasterProduct getRasterProduct(SubLayers subLayers) {
            // Only the first checkable option is read, so the list must hold at least one entry.
            LayerCheckableOptionsModel<SatellitePreference>
                    layerOption = subLayers.getLayerCheckableOptions().get(0);

            // Switching on an enum value that is null throws NullPointerException before any case
            // runs.
            switch (layerOption.getValue()) {
                case SATELLITE_HYBRID:
                    // A hybrid choice yields observed "sat" plus forecast "cloudsFcst", one
                    // identifier in each list.
                    return createRasterProduct("sat", "cloudsFcst");
                case SATELLITE_IR:
                    // An IR choice keeps the same forecast key as hybrid and changes only the
                    // observed product to "thermalSat".
                    return createRasterProduct("thermalSat", "cloudsFcst");
                default:
                    // Any other value falls back to the base method with SATELLITE's own keys.
                    // Both keys are null, so the result holds two empty product lists.
                    return super.getRasterProduct(subLayers);
            }
        }

        // Both satellite constants share the ic_twc_satellite_24dp icon, so only this analytics
        // name and the display strings set SATELLITE apart from HD_SATELLITE.
        @Override
        public String getAnalyticsName() {
            return "satellite";
        }
    },

    /**
     * HD satellite layer type
     */
    HD_SATELLITE("satgoes16FullDiskIR", null, R.string.hd_satellite_layer_name,
            R.drawable.ic_twc_satellite_24dp, Collections.singletonList(""), 0.85f, false, TimeUnit.HOURS.toMillis(8),
            Collections.<LayerType>emptyList(), R.string.hd_satellite_layer_sub_name) {

        // Every branch passes a null forecast key, so HD satellite never requests forecast
        // products. Its validity is TimeUnit.HOURS.toMillis(8), which is 28,800,000 ms.
        @Override
        public RasterProduct getRasterProduct(SubLayers subLayers) {
            // The first checkable option again selects the product; an empty option list cannot be
            // handled here.
            LayerCheckableOptionsModel<HdSatellitePref> layerOption =
                    subLayers.getLayerCheckableOptions().get(0);

            switch (layerOption.getValue()) {
                case HD_SATELLITE_IR:
                    // The IR key equals the constant's own observed key, so the IR case and the
                    // default branch produce the same RasterProduct.
                    return createRasterProduct("satgoes16FullDiskIR", null);
                case HD_SATELLITE_VISIBLE:
                    // The visible option swaps only the observed key; like every branch here, it
                    // leaves the future list empty.
                    return createRasterProduct("satgoes16FullDiskVis", null);
                case HD_SATELLITE_WATER_VAPOR:
                    return createRasterProduct("satgoes16FullDiskWV", null);
                default:
                    // Any option outside the three cases lands here, and the base method
                    // reproduces the IR result through the constant's stored keys.
                    return super.getRasterProduct(subLayers);
            }
        }

        @Override
        public String getAnalyticsName() {
            return "hd-satellite";
        }
    },

    /**
     * Watches and warnings: marine layer type
     */
    WATCHES_WARNINGS_MARINE(null, null, R.string.severe_weather_layer_name,
            R.drawable.ic_twc_severe_24dp, Collections.singletonList("607"), 0.85f, true,
            AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        // Each watch/warning constant builds its WatchWarningStyler from one fill and one stroke
        // colour resource. It ignores the map and units arguments.
        @Override
        public FeatureStyler createFeatureStyler(Context context, PangeaMap map, Units units) {
            return new WatchWarningStyler(context, R.color.watches_and_warnings_marine_polygon_fill_color,
                    R.color.watches_and_warnings_marine_polygon_stroke_color);
        }

        // The filler receives the caller's alpha, which is annotated to lie from 0.0 to 1.0,
        // together with the same marine fill and stroke colours as the styler.
        @Override
        public LayerGroupFiller createLayerGroupFiller(Context context, @FloatRange(from = 0.0f, to = 1.0f) float alpha) {
            return new FilterWatchWarningLayerGroupFiller(context, R.color.watches_and_warnings_marine_polygon_fill_color,
                    R.color.watches_and_warnings_marine_polygon_stroke_color, alpha);
        }

        // This renderer only works with the styles held by a WatchWarningStyler. Any other styler
        // class triggers IllegalArgumentException before the cast can fail.
        @Override
        public OverlayRenderer createOverlayRenderer(MapView mapView, FeatureStyler styler) {
            if (!(styler instanceof WatchWarningStyler)) {
                throw new IllegalArgumentException("Styler (" + styler.getClass().getSimpleName()
                        + "should be WatchWarningStyler type");
            }
            WatchWarningStyler watchWarningStyler = (WatchWarningStyler) styler;
            // The StyledPathRenderer draws with whatever styles the WatchWarningStyler exposes at
            // this moment.
            return new StyledPathRenderer(mapView, watchWarningStyler.getStyles());
        }

        // All six watch/warning constants return WatchWarningPrioritySorter; every other constant
        // falls back to the base DefaultPrioritySorter.
        @Override
        public DefaultPrioritySorter createPrioritySorter() {
            return new WatchWarningPrioritySorter();
        }

        @Override
        public String getAnalyticsName() {
            // Like the other five watch/warning constants, this one returns true for isClickable,
            // and its single feature product id "607" is what getProductIds reports.
            return "watches-and-warnings-marine";
        }
    },

    /**
     * Watches and warnings: severe layer type
     */
    WATCHES_WARNINGS_SEVERE(null, null, R.string.severe_weather_layer_name,
            R.drawable.ic_twc_severe_24dp, Collections.singletonList("608"), 0.85f, true,
            AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        // The severe styler is built from the tornado colour pair only, while the filler below
        // receives both the other and tornado pairs.
        @Override
        public FeatureStyler createFeatureStyler(Context context, PangeaMap map, Units units) {
            return new WatchWarningStyler(context, R.color.tornado_watches_and_warnings_severe_polygon_fill_color,
                    R.color.tornado_watches_and_warnings_severe_polygon_stroke_color);
        }

        @Override
        public LayerGroupFiller createLayerGroupFiller(Context context, @FloatRange(from = 0.0f, to = 1.0f) float alpha) {
            // Four colour resources are passed in order: other fill, other stroke, tornado fill,
            // tornado stroke, followed by alpha.
            return new SevereWeatherFilterWatchWarningLayerGroupFiller(context, R.color.other_watches_and_warnings_severe_polygon_fill_color,
                    R.color.other_watches_and_warnings_severe_polygon_stroke_color,
                    R.color.tornado_watches_and_warnings_severe_polygon_fill_color,
                    R.color.tornado_watches_and_warnings_severe_polygon_stroke_color, alpha);
        }

        // The cast guard is the same as in the marine constant: a styler that is not a
        // WatchWarningStyler throws IllegalArgumentException.
        @Override
        public OverlayRenderer createOverlayRenderer(MapView mapView, FeatureStyler styler) {
            if (!(styler instanceof WatchWarningStyler)) {
                throw new IllegalArgumentException("Styler (" + styler.getClass()
                                .getSimpleName() + "should be WatchWarningStyler type");
            }
            WatchWarningStyler watchWarningStyler = (WatchWarningStyler) styler;
            return new StyledPathRenderer(mapView, watchWarningStyler.getStyles());
        }

        @Override
        public DefaultPrioritySorter createPrioritySorter() {
            // The severe layer uses the same priority sorter as its five siblings.
            return new WatchWarningPrioritySorter();
        }

        @Override
        public String getAnalyticsName() {
            return "watches-and-warnings-severe";
        }
    },

    /**
     * Watches and warnings: flood layer type
     */
    WATCHES_WARNINGS_FLOOD(null, null, R.string.severe_weather_layer_name,
            R.drawable.ic_twc_severe_24dp, Collections.singletonList("609"), 0.85f, true,
            AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        // The flood constant differs from the marine pattern only in its colour pair, feature
        // product id "609" and analytics name.
        @Override
        public FeatureStyler createFeatureStyler(Context context, PangeaMap map, Units units) {
            return new WatchWarningStyler(context, R.color.watches_and_warnings_flood_polygon_fill_color,
                    R.color.watches_and_warnings_flood_polygon_stroke_color);
        }

        @Override
        public LayerGroupFiller createLayerGroupFiller(Context context, @FloatRange(from = 0.0f, to = 1.0f) float alpha) {
            // The flood filler reuses the styler's colours and the caller's alpha.
            return new FilterWatchWarningLayerGroupFiller(context, R.color.watches_and_warnings_flood_polygon_fill_color,
                    R.color.watches_and_warnings_flood_polygon_stroke_color, alpha);
        }

        @Override
        public OverlayRenderer createOverlayRenderer(MapView mapView, FeatureStyler styler) {
            // As with the other watch/warning constants, a styler of any other class is rejected.
            if (!(styler instanceof WatchWarningStyler)) {
                throw new IllegalArgumentException("Styler (" + styler.getClass()
                        .getSimpleName() + "should be WatchWarningStyler type");
            }
            WatchWarningStyler watchWarningStyler = (WatchWarningStyler) styler;
            return new StyledPathRenderer(mapView, watchWarningStyler.getStyles());
        }

        @Override
        public DefaultPrioritySorter createPrioritySorter() {
            return new WatchWarningPrioritySorter();
        }

        @Override
        public String getAnalyticsName() {
            return "watches-and-warnings-flood";
        }
    },

    /**
     * Watches and warnings: winter layer type
     */
    WATCHES_WARNINGS_WINTER(null, null, R.string.severe_weather_layer_name,
            R.drawable.ic_twc_severe_24dp, Collections.singletonList("610"), 0.85f, true,
            AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        // The winter constant follows the marine pattern with its own colours and feature product
        // id "610".
        @Override
        public FeatureStyler createFeatureStyler(Context context, PangeaMap map, Units units) {
            return new WatchWarningStyler(context, R.color.watches_and_warnings_winter_polygon_fill_color,
                    R.color.watches_and_warnings_winter_polygon_stroke_color);
        }

        @Override
        public LayerGroupFiller createLayerGroupFiller(Context context, @FloatRange(from = 0.0f, to = 1.0f) float alpha) {
            return new FilterWatchWarningLayerGroupFiller(context, R.color.watches_and_warnings_winter_polygon_fill_color,
                    R.color.watches_and_warnings_winter_polygon_stroke_color, alpha);
        }

        @Override
        public OverlayRenderer createOverlayRenderer(MapView mapView, FeatureStyler styler) {
            // A styler of the wrong class throws instead of reaching the cast below.
            if (!(styler instanceof WatchWarningStyler)) {
                throw new IllegalArgumentException("Styler (" + styler.getClass()
                        .getSimpleName() + "should be WatchWarningStyler type");
            }
            WatchWarningStyler watchWarningStyler = (WatchWarningStyler) styler;
            return new StyledPathRenderer(mapView, watchWarningStyler.getStyles());
        }

        @Override
        public DefaultPrioritySorter createPrioritySorter() {
            return new WatchWarningPrioritySorter();
        }

        @Override
        public String getAnalyticsName() {
            return "watches-and-warnings-winter";
        }
    },

    /**
     * Watches and warnings: other layer type
     */
    WATCHES_WARNINGS_OTHER(null, null, R.string.severe_weather_layer_name,
            R.drawable.ic_twc_severe_24dp, Collections.singletonList("611"), 0.85f, true,
            AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        // The "other" constant follows the marine pattern with its own colours and feature product
        // id "611".
        @Override
        public FeatureStyler createFeatureStyler(Context context, PangeaMap map, Units units) {
            return new WatchWarningStyler(context, R.color.watches_and_warnings_other_polygon_fill_color,
                    R.color.watches_and_warnings_other_polygon_stroke_color);
        }

        @Override
        public LayerGroupFiller createLayerGroupFiller(Context context, @FloatRange(from = 0.0f, to = 1.0f) float alpha) {
            return new FilterWatchWarningLayerGroupFiller(context, R.color.watches_and_warnings_other_polygon_fill_color,
                    R.color.watches_and_warnings_other_polygon_stroke_color, alpha);
        }

        @Override
        public OverlayRenderer createOverlayRenderer(MapView mapView, FeatureStyler styler) {
            // The same class guard as its siblings applies here.
            if (!(styler instanceof WatchWarningStyler)) {
                throw new IllegalArgumentException("Styler (" + styler.getClass()
                        .getSimpleName() + "should be WatchWarningStyler type");
            }
            WatchWarningStyler watchWarningStyler = (WatchWarningStyler) styler;
            return new StyledPathRenderer(mapView, watchWarningStyler.getStyles());
        }

        @Override
        public DefaultPrioritySorter createPrioritySorter() {
            return new WatchWarningPrioritySorter();
        }

        @Override
        public String getAnalyticsName() {
            return "watches-and-warnings-other";
        }
    },

    /**
     * Watches and warnings: tropical layer type
     */
    WATCHES_WARNINGS_TROPICAL(null, null, R.string.severe_weather_layer_name,
            R.drawable.ic_twc_severe_24dp, Collections.singletonList("612"), 0.85f, true,
            AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        // The tropical constant follows the marine pattern with its own colours and feature
        // product id "612".
        @Override
        public FeatureStyler createFeatureStyler(Context context, PangeaMap map, Units units) {
            return new WatchWarningStyler(context, R.color.watches_and_warnings_tropical_polygon_fill_color,
                    R.color.watches_and_warnings_tropical_polygon_stroke_color);
        }

        @Override
        public LayerGroupFiller createLayerGroupFiller(Context context, @FloatRange(from = 0.0f, to = 1.0f) float alpha) {
            return new FilterWatchWarningLayerGroupFiller(context, R.color.watches_and_warnings_tropical_polygon_fill_color,
                    R.color.watches_and_warnings_tropical_polygon_stroke_color, alpha);
        }

        @Override
        public OverlayRenderer createOverlayRenderer(MapView mapView, FeatureStyler styler) {
            // The same class guard as its siblings applies here.
            if (!(styler instanceof WatchWarningStyler)) {
                throw new IllegalArgumentException("Styler (" + styler.getClass()
                        .getSimpleName() + "should be WatchWarningStyler type");
            }
            WatchWarningStyler watchWarningStyler = (WatchWarningStyler) styler;
            return new StyledPathRenderer(mapView, watchWarningStyler.getStyles());
        }

        @Override
        public DefaultPrioritySorter createPrioritySorter() {
            return new WatchWarningPrioritySorter();
        }

        @Override
        public String getAnalyticsName() {
            return "watches-and-warnings-tropical";
        }
    },

    /**
     * Watches and warnings layers collection type
     */
    WATCHES_WARNINGS(null, null, R.string.severe_weather_layer_name,
            R.drawable.ic_twc_alert_24dp, Collections.singletonList(""), 0.85f, true,
            AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY,
            Arrays.asList(WATCHES_WARNINGS_MARINE, WATCHES_WARNINGS_SEVERE,
                    WATCHES_WARNINGS_FLOOD, WATCHES_WARNINGS_WINTER, WATCHES_WARNINGS_OTHER,
                    WATCHES_WARNINGS_TROPICAL)) {
        // The collection constant uses a different icon and an empty product id string. Only
        // getAnalyticsName is overridden, so it gets the base DefaultFeatureStyler, a null filler,
        // a null renderer and DefaultPrioritySorter. All six members are declared above it, so
        // they are initialised before the list is built.
        @Override
        public String getAnalyticsName() {
            return "watches-and-warnings";
        }
    },


    /**
     * Radar layer type
     */
    RADAR("twcRadarMosaic", "radarFcst", R.string.radar_layer_name,
            R.drawable.ic_twc_radar_24dp, Collections.singletonList(""), 0.85f, false,
            TimeUnit.HOURS.toMillis(8), Collections.<LayerType>emptyList(),
            R.string.radar_layer_sub_name) {
        // RADAR keeps data for TimeUnit.HOURS.toMillis(8), which is 28,800,000 ms, and has both an
        // observed and a forecast key.
        @Override
        public String getAnalyticsName() {
            return "radar";
        }
    },

    /**
     * Radar 250m layer type
     */
    HD_RADAR("twc250RadarMosaic", null, R.string.hd_radar_layer_name,
            R.drawable.ic_twc_radar_24dp, Collections.singletonList(""), 0.85f, false,
            TimeUnit.HOURS.toMillis(8), Collections.<LayerType>emptyList(),
            R.string.hd_radar_layer_sub_name) {
        // HD_RADAR has no forecast key, so its future product list is always empty. Its analytics
        // name uses an underscore, unlike the hyphenated names elsewhere.
        @Override
        public String getAnalyticsName() {
            return "radar_250m";
        }
    },

    /**
     * Radar-clouds layer type
     */
    RADAR_CLOUDS("satrad", "satradFcst", R.string.radar_clouds_layer_name,
            R.drawable.ic_twc_radar_24dp, Collections.singletonList(""), 0.85f, false,
            TimeUnit.HOURS.toMillis(8), Collections.<LayerType>emptyList(),
            R.string.radar_layer_sub_name) {
        // RADAR_CLOUDS reuses the radar sub-name resource and the eight-hour validity, with its
        // own observed and forecast keys.
        @Override
        public String getAnalyticsName() {
            return "radar-clouds";
        }
    },

    /**
     * Single site radar type
     */
    SINGLE_SITE_RADAR(null, null, R.string.single_site_standalone_layer_name,
            0, Collections.singletonList(""), 1.0f, false) {
        // SINGLE_SITE_RADAR passes icon id 0, null keys, opacity 1.0 and the seven-argument
        // constructor. Its validity is therefore -1, and getRasterProduct returns two empty lists.
        @Override
        public String getAnalyticsName() {
            return "single-site-radar";
        }
    },

    /**
     * Weather points 'temperature' layer type
     */
    WEATHER_POINTS_TEMPERATURE(null, null, R.string.temperature_layer_name,
            R.drawable.ic_local_weather_points_24dp, Collections.singletonList("660"), 1.0f, false,
            AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        // The weather point stylers take the user's units; the map argument is unused here.
        @Override
        public FeatureStyler createFeatureStyler(Context context, PangeaMap map, Units units) {
            return new WeatherPointsTempFeatureStyler(context, units);
        }

        // The temperature renderer accepts only a WeatherPointsTempFeatureStyler. Any other styler
        // throws IllegalArgumentException before the cast.
        @Override
        public OverlayRenderer createOverlayRenderer(MapView mapView, FeatureStyler styler) {
            if (!(styler instanceof WeatherPointsTempFeatureStyler)) {
                throw new IllegalArgumentException("Styler (" + styler.getClass()
                        .getSimpleName() + "should be WatchWarningStyler type");
            }
            WeatherPointsTempFeatureStyler weatherPointsTempFeatureStyler =
                    (WeatherPointsTempFeatureStyler) styler;
            return new StyledPathRenderer(mapView, weatherPointsTempFeatureStyler.getStyles());
        }

        @Override
        public FeatureComputer createFeatureComputer() {
            // The string passed to WeatherPointsDefaultComputer differs per weather point constant
            // ("temperature", "feelsLike", "dewpt", "precpProbability", "skyCover", "rh").
            return new WeatherPointsDefaultComputer("temperature");
        }

        @Override
        public String getAnalyticsName() {
            return "temperature";
        }

        // All weather point constants return false here, while the base method returns true for
        // every other layer.
        @Override
        public boolean supportChangeOpacity() {
            return false;
        }
    },

    /**
     * Weather points 'feelslike' layer type
     */
    WEATHER_POINTS_FEELSLIKE(null, null, R.string.feels_like_layer_name,
            R.drawable.ic_local_weather_points_24dp, Collections.singletonList("661"), 1.0f, false,
            AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        // Feels-like reuses the temperature styler class with the user's units.
        @Override
        public FeatureStyler createFeatureStyler(Context context, PangeaMap map, Units units) {
            return new WeatherPointsTempFeatureStyler(context, units);
        }

        // Unlike the temperature constant, this check accepts any instance of
        // WeatherPointsTextFeatureStyler and rejects every other styler with
        // IllegalArgumentException.
        @Override
        public OverlayRenderer createOverlayRenderer(MapView mapView, FeatureStyler styler) {
            if (!(styler instanceof WeatherPointsTextFeatureStyler)) {
                throw new IllegalArgumentException("Styler (" + styler.getClass()
                        .getSimpleName() + "should be WatchWarningStyler type");
            }
            return new StyledPathRenderer(mapView,
                    ((WeatherPointsTextFeatureStyler) styler).getStyles());
        }

        @Override
        public FeatureComputer createFeatureComputer() {
            // The computer is keyed by "feelsLike".
            return new WeatherPointsDefaultComputer("feelsLike");
        }

        @Override
        public String getAnalyticsName() {
            return "temperature-feels-like";
        }

        @Override
        public boolean supportChangeOpacity() {
            return false;
        }
    },

    /**
     * Weather points 'snow depth' layer type
     */
    WEATHER_POINTS_SNOWDEPTH(null, null, R.string.snow_accumulation_layer_name,
            R.drawable.ic_local_weather_points_24dp, Collections.singletonList("667"), 1.0f, false,
            AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY, Collections.<LayerType>emptyList(),
            R.string.snow_accumulation_layer_sub_name) {
        // Snow depth formats values through two patterns: "%.1f" gives one decimal place and "%d"
        // an integer. This constant does not override createOverlayRenderer, so the base method
        // returns null.
        @Override
        public FeatureStyler createFeatureStyler(Context context, PangeaMap map, Units units) {
            return new WeatherPointsLengthFeatureStyler(context, units, "%.1f", "%d");
        }

        @Override
        public FeatureComputer createFeatureComputer() {
            // Snow depth uses its own computer class instead of WeatherPointsDefaultComputer.
            return new WeatherPointsSnowDepthComputer();
        }

        @Override
        public String getAnalyticsName() {
            return "snow-depth";
        }

        @Override
        public boolean supportChangeOpacity() {
            return false;
        }
    },

    /**
     * Weather points 'dewpoint' layer type
     */
    WEATHER_POINTS_DEWPOINT(null, null, R.string.dewpoint_layer_name,
            R.drawable.ic_local_weather_points_24dp, Collections.singletonList("664"), 1.0f, false,
            AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        // Dewpoint also reuses the temperature styler class with units.
        @Override
        public FeatureStyler createFeatureStyler(Context context, PangeaMap map, Units units) {
            return new WeatherPointsTempFeatureStyler(context, units);
        }

        @Override
        public OverlayRenderer createOverlayRenderer(MapView mapView, FeatureStyler styler) {
            // The check again tests for WeatherPointsTextFeatureStyler, not the temperature styler
            // class.
            if (!(styler instanceof WeatherPointsTextFeatureStyler)) {
                throw new IllegalArgumentException("Styler (" + styler.getClass()
                        .getSimpleName() + "should be WatchWarningStyler type");
            }
            return new StyledPathRenderer(mapView,
                    ((WeatherPointsTextFeatureStyler) styler).getStyles());
        }

        @Override
        public FeatureComputer createFeatureComputer() {
            // The computer is keyed by "dewpt".
            return new WeatherPointsDefaultComputer("dewpt");
        }

        @Override
        public String getAnalyticsName() {
            return "dew-point";
        }

        @Override
        public boolean supportChangeOpacity() {
            return false;
        }
    },

    /**
     * Weather points 'rain accumulation' layer type
     */
    WEATHER_POINTS_RAIN_ACCUMULATION(null, null, R.string.rain_accumulation_layer_name,
            R.drawable.ic_local_weather_points_24dp, Collections.singletonList("666"), 1.0f, false,
            AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY, Collections.<LayerType>emptyList(),
            R.string.weather_points_rain_accumulation_layer_sub_name) {
        // Rain accumulation uses "%.2f", two decimal places, where snow depth uses one. There is
        // no overlay renderer override, so the base null is returned.
        @Override
        public FeatureStyler createFeatureStyler(Context context, PangeaMap map, Units units) {
            return new WeatherPointsLengthFeatureStyler(context, units, "%.2f", "%d");
        }

        @Override
        public FeatureComputer createFeatureComputer() {
            // A dedicated computer replaces the default one for rain accumulation.
            return new WeatherPointsRainAccumulationComputer();
        }

        @Override
        public String getAnalyticsName() {
            return "rain-accumulation";
        }

        @Override
        public boolean supportChangeOpacity() {
            return false;
        }
    },

    /**
     * Weather points 'rain cumulative precip forecast' layer type
     */
    WEATHER_POINTS_RAIN_ACCUMULATION_FORECAST(null, null,
            R.string.forecasted_rain_accumulation_layer_name,
            R.drawable.ic_local_weather_points_24dp, Collections.singletonList("666"), 1.0f, false,
            AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY, Collections.<LayerType>emptyList(),
            R.string.forecast_rain_accum_layer_sub_name) {
        // This forecast constant shares feature product id "666" with
        // WEATHER_POINTS_RAIN_ACCUMULATION. It differs in display strings, computer class and
        // analytics name.
        @Override
        public FeatureStyler createFeatureStyler(Context context, PangeaMap map, Units units) {
            return new WeatherPointsLengthFeatureStyler(context, units, "%.2f", "%d");
        }

        @Override
        public FeatureComputer createFeatureComputer() {
            // The forecast computer class is the only data-handling difference from the observed
            // rain accumulation constant.
            return new WeatherPointsFcstRainAccumulationComputer();
        }

        @Override
        public String getAnalyticsName() {
            return "forecasted-rain-accumulation-next-6-hours";
        }

        @Override
        public boolean supportChangeOpacity() {
            return false;
        }
    },

    /**
     * Weather points 'chance of precipitation' layer type
     */
    WEATHER_POINTS_CHANCE_PRECIP(null, null, R.string.chance_of_precip_layer_name,
            R.drawable.ic_local_weather_points_24dp, Collections.singletonList("668"), 1.0f, false,
            AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        // Chance of precipitation uses the percentage styler, which takes no units.
        @Override
        public FeatureStyler createFeatureStyler(Context context, PangeaMap map, Units units) {
            return new WeatherPointsPercentageFeatureStyler(context);
        }

        @Override
        public OverlayRenderer createOverlayRenderer(MapView mapView, FeatureStyler styler) {
            // The check again tests for WeatherPointsTextFeatureStyler; any other class throws.
            if (!(styler instanceof WeatherPointsTextFeatureStyler)) {
                throw new IllegalArgumentException("Styler (" + styler.getClass()
                        .getSimpleName() + "should be WatchWarningStyler type");
            }
            return new StyledPathRenderer(mapView,
                    ((WeatherPointsTextFeatureStyler) styler).getStyles());
        }

        @Override
        public FeatureComputer createFeatureComputer() {
            // The computer is keyed by "precpProbability" exactly as written.
            return new WeatherPointsDefaultComputer("precpProbability");
        }

        @Override
        public String getAnalyticsName() {
            return "chance-of-precip";
        }

        @Override
        public boolean supportChangeOpacity() {
            return false;
        }
    },

    /**
     * Weather points 'wind speed and direction' layer type
     */
    WEATHER_POINTS_WIND_SPEED_DIRECTION(null, null, R.string.wind_speed_direction_layer_name,
            R.drawable.ic_local_weather_points_24dp, Collections.singletonList("663"), 1.0f, false,
            AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        // The wind styler takes units and two boolean flags, both true here. No overlay renderer
        // is overridden, so the base null is used.
        @Override
        public FeatureStyler createFeatureStyler(Context context, PangeaMap map, Units units) {
            return new WeatherPointsWindDirectionSpeedFeatureStyler(context, units, true, true);
        }

        @Override
        public FeatureComputer createFeatureComputer() {
            // Wind is the only weather point constant whose computer receives two keys, "wdir" and
            // "wspd".
            return new WeatherPointsDefaultComputer("wdir", "wspd");
        }

        @Override
        public String getAnalyticsName() {
            return "wind-speed-direction";
        }

        @Override
        public boolean supportChangeOpacity() {
            return false;
        }
    },

    /**
     * Weather points 'sky conditions' layer type
     */
    WEATHER_POINTS_SKY_CONDITION(null, null, R.string.sky_condition_layer_name,
            R.drawable.ic_local_weather_points_24dp, Collections.singletonList("665"), 1.0f, false,
            AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        // The sky condition styler takes only a context, and the base overlay renderer returns
        // null for this constant.
        @Override
        public FeatureStyler createFeatureStyler(Context context, PangeaMap map, Units units) {
            return new WeatherPointsSkyConditionFeatureStyler(context);
        }

        @Override
        public FeatureComputer createFeatureComputer() {
            // The computer is keyed by "skyCover".
            return new WeatherPointsDefaultComputer("skyCover");
        }

        @Override
        public String getAnalyticsName() {
            return "sky-condition";
        }

        @Override
        public boolean supportChangeOpacity() {
            return false;
        }
    },

    /**
     * Weather points 'humidity' layer type
     */
    WEATHER_POINTS_HUMIDITY(null, null, R.string.humidity_layer_name,
            R.drawable.ic_local_weather_points_24dp, Collections.singletonList("662"), 1.0f, false,
            AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        // Humidity uses the same percentage styler as chance of precipitation.
        @Override
        public FeatureStyler createFeatureStyler(Context context, PangeaMap map, Units units) {
            return new WeatherPointsPercentageFeatureStyler(context);
        }

        @Override
        public OverlayRenderer createOverlayRenderer(MapView mapView, FeatureStyler styler) {
            // The check again tests for WeatherPointsTextFeatureStyler; any other class throws.
            if (!(styler instanceof WeatherPointsTextFeatureStyler)) {
                throw new IllegalArgumentException("Styler (" + styler.getClass()
                        .getSimpleName() + "should be WatchWarningStyler type");
            }
            return new StyledPathRenderer(mapView,
                    ((WeatherPointsTextFeatureStyler) styler).getStyles());
        }

        @Override
        public FeatureComputer createFeatureComputer() {
            // The computer is keyed by "rh".
            return new WeatherPointsDefaultComputer("rh");
        }

        @Override
        public String getAnalyticsName() {
            return "humidity";
        }

        @Override
        public boolean supportChangeOpacity() {
            return false;
        }
    },

    /**
     * Lightning layer type
     */
    LIGHTNING(null, null, R.string.lightning_layer_name,
            R.drawable.ic_twc_lightning_24dp, Collections.singletonList("605"), 1.0f, true,
            AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY, Collections.<LayerType>emptyList(),
            R.string.lightning_layer_sub_name) {
        // LIGHTNING is clickable and fully opaque, and replaces only the styler. The default
        // computer and sorter stay in use.
        @Override
        public FeatureStyler createFeatureStyler(Context context, PangeaMap map, Units units) {
            return new LightningFeatureStyler(context);
        }

        @Override
        public String getAnalyticsName() {
            return "lightning";
        }
    },

    /**
     * Earthquakes layer type
     */
    EARTHQUAKES(null, null, R.string.earthquakes_layer_name, R.drawable.ic_twc_earthquakes,
            Collections.singletonList("601"), 1.0f, true) {
        // EARTHQUAKES goes through the seven-argument constructor, so its validity is -1 and it
        // has no sub-name. It is clickable at opacity 1.0.
        @Override
        public FeatureStyler createFeatureStyler(Context context, PangeaMap map, Units units) {
            return new EarthQuakesFeatureStyler(context);
        }

        @Override
        public String getAnalyticsName() {
            return "earthquakes";
        }
    },

    /**
     * Hurricane layer type
     */
    HURRICANE(null, null, R.string.hurricane_layer_name,
            R.drawable.ic_twc_hurricane_24dp, Collections.singletonList("9066"), 1.0f, false,
            AppConstants.HURRICANE_FEATURE_LAYER_VALIDITY) {
        // HURRICANE is the one constant using AppConstants.HURRICANE_FEATURE_LAYER_VALIDITY. Its
        // styler takes only a context.
        @Override
        public FeatureStyler createFeatureStyler(Context context, PangeaMap map, Units units) {
            return new TropicalTrackStyler(context);
        }

        // Only HURRICANE and STORM_TRACKS replace the DefaultFeatureSorter.
        @Override
        public FeatureSorter createFeatureSorter() {
            return new TropicalTrackSorter();
        }

        @Override
        public String getAnalyticsName() {
            return "hurricane";
        }
    },

    /**
     * Storm tracks layer type
     */
    STORM_TRACKS(null, null, R.string.storm_tracks_standalone_layer_name,
            R.drawable.ic_twc_storm_tracks_24dp, Collections.singletonList("618"), 1.0f, true) {
        // STORM_TRACKS overrides the styler, computer and sorter together. It uses the
        // seven-argument constructor, so its validity is -1.
        @Override
        public FeatureStyler createFeatureStyler(Context context, PangeaMap map, Units units) {
            return new StormCellsFeatureStyler(context);
        }

        @Override
        public FeatureComputer createFeatureComputer() {
            // The storm cell computer replaces DefaultFeatureComputer for this layer only.
            return new StormCellsFeatureComputer();
        }

        @Override
        public FeatureSorter createFeatureSorter() {
            return new StormCellSorter();
        }

        @Override
        public String getAnalyticsName() {
            return "storm-tracks";
        }
    },

    /**
     * Local storm reports layer type
     */
    LOCAL_STORM_REPORTS(null, null, R.string.local_storm_reports_layer_name,
            R.drawable.ic_local_storm_reports_24dp, Collections.singletonList("633"), 0.85f, false,
            AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        // LOCAL_STORM_REPORTS keeps opacity 0.85 and is not clickable, unlike most other
        // point-feature layers.
        @Override
        public FeatureStyler createFeatureStyler(Context context, PangeaMap map, Units units) {
            return new LocalStormReportsFeatureStyler(context);
        }

        @Override
        public String getAnalyticsName() {
            return "local-storm-reports";
        }
    };

    /**
     * String resource of the layer's display name, passed as stringId.
     */
    private int resStringId;
    /**
     * Drawable resource for the layer icon; 0 for SINGLE_SITE_RADAR.
     */
    private int resIconId;
    /**
     * Feature product ids joined with commas; "" when the list held a single empty string.
     */
    private String productIds;
    /**
     * Default opacity, 0.85f or 1.0f across the constants shown.
     */
    private float opacity;
    /**
     * True for the watch/warning layers, lightning, earthquakes and storm tracks.
     */
    private boolean isClickable;
    /**
     * Validity in milliseconds, or -1 when a constant passed none through the shorter
     * constructors.
     */
    private long validity;
    /**
     * Member layers of a collection constant; empty for an ordinary layer. It is the only final
     * field, though no field is reassigned after construction.
     */
    private final List<LayerType> layerTypes;
    /**
     * Sub-name string resource, or 0 when none was given.
     */
    private int resSubStringId;
    /**
     * Raster product key for observed data; null means no observed product.
     */
    private String observedProductKey;
    /**
     * Raster product key for forecast data; null means no forecast product.
     */
    private String futureProductKey;

    /**
     * The shortest constructor fills validity with -1, then delegates.
     */
    LayerType(String observedProductKey, String futureProductKey, int stringId, int iconId, List<String> productIdList, float opacity, boolean isClickable) {
        this(observedProductKey, futureProductKey, stringId, iconId, productIdList, opacity, isClickable, -1);
    }

    /**
     * This constructor adds an empty member list, so the layer is not a collection.
     */
    LayerType(String observedProductKey, String futureProductKey, int stringId, int iconId, List<String> productIdList, float opacity, boolean isClickable, long validity) {
        this(observedProductKey, futureProductKey, stringId, iconId, productIdList, opacity, isClickable, validity, Collections.<LayerType>emptyList());
    }

    /**
     * This constructor defaults the sub-name resource to 0 before reaching the full constructor.
     */
    LayerType(String observedProductKey, String futureProductKey, int stringId, int iconId, List<String> productIdList, float opacity, boolean isClickable, long validity, List<LayerType> layerTypes) {
        this(observedProductKey, futureProductKey, stringId, iconId, productIdList, opacity, isClickable, validity, layerTypes, 0);
    }

    /**
     * Every other constructor ends here, so this is the one place where fields are assigned.
     */
    LayerType(String observedProductKey, String futureProductKey, int stringId, int iconId,
              List<String> productIdList, float opacity, boolean isClickable, long validity,
              List<LayerType> layerTypes, int resSubStringId) {
        this.resStringId = stringId;
        this.resIconId = iconId;
        // The list is flattened once: ["607"] becomes "607", [""] becomes "", and a two-item list
        // ["a","b"] would become "a,b".
        this.productIds = TextUtils.join(",", productIdList.toArray());
        this.opacity = opacity;
        this.isClickable = isClickable;
        this.validity = validity;
        // The list is stored as passed, with no copy made, so getLayerTypes hands out this same
        // instance.
        this.layerTypes = layerTypes;
        this.resSubStringId = resSubStringId;
        this.observedProductKey = observedProductKey;
        this.futureProductKey = futureProductKey;
    }

    public int getResStringId() {
        return resStringId;
    }

    public int getResSubStringId() {
        return resSubStringId;
    }

    public int getResIconId() {
        return resIconId;
    }

    public String getProductIds() {
        return productIds;
    }

    public float getOpacity() {
        return opacity;
    }

    /**
     * The lookup scans values() for a matching ordinal, so ordinal 0 gives TEMPERATURE and 2 gives
     * TEMPERATURE_CHANGE. Any reordering of constants changes which layer a stored index maps to.
     */
    public static LayerType valueOf(int index) {
        for (LayerType layerType : LayerType.values()) {
            if (layerType.ordinal() == index) {
                return layerType;
            }
        }
        // A negative index or one past the last constant ends up here instead of in an array index
        // exception.
        throw new IllegalArgumentException("No such id exist for LayerType: " + index);
    }

    public boolean isClickable() {
        return isClickable;
    }

    /**
     * Callers get -1 for constants built without a validity, such as TEMPERATURE or EARTHQUAKES.
     */
    public long getValidity() {
        return validity;
    }


    /**
     * The base styler ignores all three arguments.
     */
    public FeatureStyler createFeatureStyler(Context context, PangeaMap map, Units units) {
        return new DefaultFeatureStyler();
    }

    public FeatureComputer createFeatureComputer() {
        return new DefaultFeatureComputer();
    }

    public FeatureSorter createFeatureSorter() {
        return new DefaultFeatureSorter();
    }

    /**
     * The base version ignores subLayers and uses the constant's stored keys; only SATELLITE and
     * HD_SATELLITE read the sub-layer option.
     */
    public RasterProduct getRasterProduct(SubLayers subLayers) {
        return createRasterProduct(observedProductKey, futureProductKey);
    }

    /**
     * Each non-null key becomes a one-element list holding a ProductIdentifier with empty tags and
     * the argument 1. A null key gives an empty list, so both keys null yields a RasterProduct
     * with two empty lists.
     */
    RasterProduct createRasterProduct(String observedProductKey, String futureProductKey) {
        // The same immutable empty map is shared by both identifiers.
        Map<String, String> tags = Collections.emptyMap();

        // Example: TEMPERATURE_CHANGE passes "tempChange" here and null below, giving one observed
        // identifier and no future ones.
        List<ProductIdentifier> observedProducts = observedProductKey == null
                ? Collections.<ProductIdentifier>emptyList() :
                Collections.singletonList(new ProductIdentifier(new ProductKey(observedProductKey), tags, 1));

        List<ProductIdentifier> futureProducts = futureProductKey == null
                ? Collections.<ProductIdentifier>emptyList() : Collections.singletonList(new ProductIdentifier(new ProductKey(futureProductKey),
                tags, 1));

        return new RasterProduct(observedProducts, futureProducts);
    }

    /**
     * Only WATER_TEMPERATURE and WATCHES_WARNINGS pass a non-empty member list, so only they
     * return true.
     */
    public boolean isCollectionOfLayerTypes() {
        return !layerTypes.isEmpty();
    }

    public List<LayerType> getLayerTypes() {
        return layerTypes;
    }

    /**
     * The base priority sorter is used by every constant except the six watch/warning layers.
     */
    public DefaultPrioritySorter createPrioritySorter() {
        return new DefaultPrioritySorter();
    }

    /**
     * The weather point constants override this to false; all others keep true.
     */
    public boolean supportChangeOpacity() {
        return true;
    }

    /**
     * A null return is the default; only the watch/warning member constants build a filler.
     */
    @CheckForNull
    public LayerGroupFiller createLayerGroupFiller(Context context, @FloatRange(from = 0.0f, to = 1.0f) float alpha) {
        return null;
    }

    /**
     * A null return means no custom renderer. Overrides check the styler's class first and throw
     * on a mismatch.
     */
    @CheckForNull
    public OverlayRenderer createOverlayRenderer(MapView mapView, FeatureStyler styler) {
        return null;
    }

    /**
     * Each constant body must implement this, and every one shown does so with a fixed string.
     */
    public abstract String getAnalyticsName();
}
