/*
 * Catalogs the map layers the radar screen can show, as an enum whose entries carry display
 * resources, a default opacity, a premium flag, a validity period and either raster product keys
 * or feature product ids. Raster entries turn their observed and forecast keys into a
 * RasterProduct through createRasterProduct. Feature entries override factory methods that build
 * the styler, computer, sorter, priority sorter, layer group filler and overlay renderer used to
 * draw their features. Collection entries list child entries in layerTypes instead of their own
 * keys. Entries are also looked up by ordinal, so declaration order matters.
 */
package com.valdara.android.radar.app.layersettings

import android.content.Context
import android.text.TextUtils
import androidx.annotation.FloatRange
import androidx.annotation.StringRes
import com.mapbox.mapboxsdk.maps.MapView
import com.twc.radar.R
import com.weather.pangea.layer.overlay.DefaultFeatureComputer
import com.weather.pangea.layer.overlay.DefaultFeatureSorter
import com.weather.pangea.layer.overlay.DefaultFeatureStyler
import com.weather.pangea.layer.overlay.FeatureComputer
import com.weather.pangea.layer.overlay.FeatureSorter
import com.weather.pangea.layer.overlay.FeatureStyler
import com.weather.pangea.map.PangeaMap
import com.weather.pangea.mapbox.LayerGroupFiller
import com.weather.pangea.mapbox.renderer.overlay.StyledPathRenderer
import com.weather.pangea.model.product.ProductIdentifier
import com.weather.pangea.model.product.ProductIdentifierBuilder
import com.weather.pangea.model.product.ProductKey
import com.weather.pangea.render.overlay.OverlayRenderer
import com.valdara.android.radar.app.AppConstants
import com.valdara.android.radar.app.settings.Units
import com.valdara.android.radar.ui.layers.SubLayers
import com.valdara.android.radar.ui.layers.overlay.EarthQuakesFeatureStyler
import com.valdara.android.radar.ui.layers.overlay.LightningFeatureStyler
import com.valdara.android.radar.ui.layers.overlay.LocalStormReportsFeatureStyler
import com.valdara.android.radar.ui.layers.overlay.StormCellSorter
import com.valdara.android.radar.ui.layers.overlay.StormCellsFeatureComputer
import com.valdara.android.radar.ui.layers.overlay.StormCellsFeatureStyler
import com.valdara.android.radar.ui.layers.overlay.TropicalTrackSorter
import com.valdara.android.radar.ui.layers.overlay.TropicalTrackStyler
import com.valdara.android.radar.ui.layers.overlay.WatchWarningPrioritySorter
import com.valdara.android.radar.ui.layers.overlay.WatchWarningStyler
import com.valdara.android.radar.ui.layers.overlay.WeatherPointsDefaultComputer
import com.valdara.android.radar.ui.layers.overlay.WeatherPointsFcstRainAccumulationComputer
import com.valdara.android.radar.ui.layers.overlay.WeatherPointsLengthFeatureStyler
import com.valdara.android.radar.ui.layers.overlay.WeatherPointsPercentageFeatureStyler
import com.valdara.android.radar.ui.layers.overlay.WeatherPointsRainAccumulationComputer
import com.valdara.android.radar.ui.layers.overlay.WeatherPointsSkyConditionFeatureStyler
import com.valdara.android.radar.ui.layers.overlay.WeatherPointsSnowDepthComputer
import com.valdara.android.radar.ui.layers.overlay.WeatherPointsTempFeatureStyler
import com.valdara.android.radar.ui.layers.overlay.WeatherPointsTextFeatureStyler
import com.valdara.android.radar.ui.layers.overlay.WeatherPointsWindDirectionSpeedFeatureStyler
import com.valdara.android.radar.ui.layers.sublayers.FilterWatchWarningLayerGroupFiller
import com.valdara.android.radar.ui.layers.sublayers.LayerCheckableOptionTypes
import com.valdara.android.radar.ui.layers.sublayers.SevereWeatherFilterWatchWarningLayerGroupFiller
import java.util.concurrent.TimeUnit

/**
 * Constructor rules: observedProductKey and futureProductKey may each be null, and a null key adds
 * nothing to the raster product. productIdList is not kept as a property; it only feeds
 * productIds. layerTypes is empty unless the entry is a collection. validity defaults to -1 when
 * an entry gives none, and the entries that convert hours use milliseconds. Several entries pass
 * isPremium positionally as a bare boolean, which is what the suppression covers.
 */
@Suppress("BooleanLiteralArgument")
enum class LayerType(
    private val observedProductKey: String?,
    private val futureProductKey: String?,
    @StringRes val resStringId: Int,
    val resIconId: Int,
    productIdList: List<String>,
    @FloatRange(from = 0.0, to = 1.0) val opacity: Float,
    val isPremium: Boolean,
    val layerTypes: List<LayerType> = emptyList(),
    @StringRes val resSubStringId: Int = 0,
    val validity: Long = -1L
) {

    /**
     * A raster entry with both an observed and a forecast key, so getRasterProduct yields one
     * identifier in each list. Its feature product list holds a single empty string, which joins
     * to an empty productIds and places the layer below the roads.
     */
    TEMPERATURE("temp", "tempFcst", R.string.temperature_layer_name, R.drawable.ic_twc_temperature_24dp, listOf(""), 0.85f, false) {
        override fun getAnalyticsName(): String = "temperature"
    },
    /**
     * Same shape as TEMPERATURE, but it adds a sub-name and the shared default feature-layer
     * validity instead of the -1 default.
     */
    FEELS_LIKE("feelsLike", "feelsLikeFcst", R.string.feels_like_layer_name, R.drawable.ic_twc_temperature_24dp, listOf(""), 0.85f, false,
        resSubStringId = R.string.feels_like_temperature_layer_sub_name,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        override fun getAnalyticsName(): String = "temperature-feels-like"
    },
    /**
     * The forecast key is null, so this entry's raster product has one observed identifier and an
     * empty forecast list.
     */
    TEMPERATURE_CHANGE("tempChange", null, R.string.temperature_change_layer_name, R.drawable.ic_twc_temperature_24dp, listOf(""), 0.85f, false,
        resSubStringId = R.string.temperature_change_layer_sub_name,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        override fun getAnalyticsName(): String = "temperature-change"
    },

    DEWPOINT("dewpoint", "dewpointFcst", R.string.dewpoint_layer_name, R.drawable.ic_twc_dewpoint_24dp, listOf(""), 0.85f, false) {
        override fun getAnalyticsName(): String = "dew-point"
    },

    /**
     * One of the two children of WATER_TEMPERATURE. It is declared above that collection so the
     * child reference is already initialized when the collection's list is built.
     */
    WATER_TEMPERATURE_WESTERN_ATLANTIC("waterTemperatureWesternAtlantic", null, R.string.water_temperature_layer_name, R.drawable.ic_twc_temperature_24dp, listOf(""), 0.85f,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY,
        isPremium = false) {
        override fun getAnalyticsName(): String = "water-temperature-western-atlantic"
    },

    WATER_TEMPERATURE_EASTERN_PACIFIC("waterTemperatureEasternPacific", null, R.string.water_temperature_layer_name, R.drawable.ic_twc_temperature_24dp, listOf(""), 0.85f,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY,
        isPremium = false) {
        override fun getAnalyticsName(): String = "water-temperature-eastern-pacific"
    },

    /**
     * A collection entry with no keys of its own, so its own raster product is two empty lists and
     * isCollectionOfLayerTypes returns true. The children in layerTypes must be declared above
     * this entry, because an enum entry referenced before its own initialization would be null in
     * the list.
     */
    WATER_TEMPERATURE(null, null, R.string.water_temperature_layer_name, R.drawable.ic_twc_temperature_24dp, listOf(""), 0.85f,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY,
        layerTypes = listOf(
            WATER_TEMPERATURE_WESTERN_ATLANTIC,
            WATER_TEMPERATURE_EASTERN_PACIFIC
        ),
        isPremium = false) {
        override fun getAnalyticsName(): String = "water-temperature"
    },

    /**
     * Passes true positionally as isPremium, unlike the free temperature-type entries above it.
     */
    WINDSPEED("windSpeed", "windSpeedFcst", R.string.windspeed_layer_name, R.drawable.ic_twc_wind_24dp, listOf(""), 0.85f, true) {
        override fun getAnalyticsName(): String = "wind-speed"
    },
    /**
     * Observed-only snow entry: its forecast key is null, so the forecast list of its raster
     * product is empty.
     */
    SNOW_COVER("snow24hr", null, R.string.snow_accumulation_layer_name, R.drawable.ic_twc_snow_24dp, listOf(""), 0.85f, false,
        resSubStringId = R.string.snow_accumulation_layer_sub_name,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        override fun getAnalyticsName(): String = "snow-cover"
    },
    /**
     * The mirror case of SNOW_COVER. Only the forecast key is set, so getRasterProduct returns an
     * empty observed list and a one-element forecast list.
     */
    SNOW_FORECAST(null, "snow1hrCumulativePrecipFcst", R.string.snow_forecast_layer_name, R.drawable.ic_twc_snow_24dp, listOf(""), 0.85f, true,
        resSubStringId = R.string.snow_forecast_layer_sub_name,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        override fun getAnalyticsName(): String = "snow-forecast"
    },
    ROAD_WEATHER("rwi", null, R.string.road_weather_reports_layer_name, R.drawable.ic_road_weather_24dp, listOf(""), 0.85f, false) {
        override fun getAnalyticsName(): String = "road-weather"
    },
    /**
     * With both keys null, the base mapping would give two empty lists, so this entry's useful
     * products come from the option-driven override below.
     */
    SATELLITE(null, null, R.string.satellite_layer_name, R.drawable.ic_twc_satellite_24dp, listOf(""), 0.85f, true,
        resSubStringId = R.string.satellite_layer_sub_name,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        override fun getAnalyticsName(): String = "satellite"

        // Picks the product keys from the first checkable option of the sub-layer settings. Hybrid
        // maps to "sat" and IR maps to "thermalSat", and both share the same forecast key.
        override fun getRasterProduct(subLayers: SubLayers): RasterProduct {
            // Reaches a branch only when the options list and its first value are both non-null.
            // Only the first option is read, so any later options have no effect here.
            subLayers.layerCheckableOptions?.get(0)?.value?.let {
                when(it) {
                    LayerCheckableOptionTypes.SATELLITE_HYBRID -> return createRasterProduct("sat", "cloudsFcst")
                    LayerCheckableOptionTypes.SATELLITE_IR -> return createRasterProduct("thermalSat", "cloudsFcst")
                    else -> {}
                }
            }

            // Reached when no option is set or the option matches neither branch. With both entry
            // keys null, the result is a RasterProduct with two empty lists.
            return super.getRasterProduct(subLayers)
        }
    },
    /**
     * validity is 8 hours converted by TimeUnit, which gives 28,800,000 milliseconds.
     */
    HD_SATELLITE("satgoes16FullDiskIR", null, R.string.hd_satellite_layer_name, R.drawable.ic_twc_satellite_24dp, listOf(""), 0.85f, true,
        resSubStringId = R.string.hd_satellite_layer_sub_name,
        validity = TimeUnit.HOURS.toMillis(8)) {
        override fun getAnalyticsName(): String = "hd-satellite"

        // Each of the three options selects an observed key with no forecast key, so every branch
        // returns a RasterProduct whose forecast list is empty.
        override fun getRasterProduct(subLayers: SubLayers): RasterProduct {
            subLayers.layerCheckableOptions?.get(0)?.value?.let {
                when(it) {
                    LayerCheckableOptionTypes.HD_SATELLITE_IR -> return createRasterProduct("satgoes16FullDiskIR", null)
                    LayerCheckableOptionTypes.HD_SATELLITE_VISIBLE -> return createRasterProduct("satgoes16FullDiskVis", null)
                    LayerCheckableOptionTypes.HD_SATELLITE_WATER_VAPOR -> return createRasterProduct("satgoes16FullDiskWV", null)
                    else -> {}
                }
            }
            // The fallback uses this entry's own keys, "satgoes16FullDiskIR" with no forecast key,
            // so it produces the same product as the IR option.
            return super.getRasterProduct(subLayers)
        }
    },
    /**
     * Feature child of WATCHES_WARNINGS. It has no raster keys, and its single product id makes
     * productIds non-empty, which places it above the roads.
     */
    WATCHES_WARNINGS_MARINE(null, null, R.string.severe_weather_layer_name, R.drawable.ic_twc_severe_24dp, listOf("607"), 0.85f,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY,
        isPremium = true) {
        // The fill and stroke colors given here are the same pair the layer group filler below
        // receives, so both draw with matching colors.
        override fun createFeatureStyler(context: Context, pangeaMap: PangeaMap, units: Units): FeatureStyler {
            return WatchWarningStyler(
                context,
                R.color.watches_and_warnings_marine_polygon_fill_color,
                R.color.watches_and_warnings_marine_polygon_stroke_color
            )
        }

        // Passes the caller's opacity through to the filler, so opacity changes reach the polygon
        // fill drawn by this entry.
        override fun createLayerGroupFiller(context: Context, opacity: Float): LayerGroupFiller? {
            return FilterWatchWarningLayerGroupFiller(
                context,
                R.color.watches_and_warnings_marine_polygon_fill_color,
                R.color.watches_and_warnings_marine_polygon_stroke_color,
                opacity
            )
        }

        // Expects the styler this entry's createFeatureStyler returned. Any other styler type
        // throws IllegalArgumentException instead of returning null, so createFeatureStyler has to
        // run first and its result has to be passed here.
        override fun createOverlayRenderer(context: Context, styler: FeatureStyler): OverlayRenderer? {
            if (styler is WatchWarningStyler) {
                return StyledPathRenderer(context, styler.getStyles())
            } else {
                throw IllegalArgumentException("Styler (${styler::class.java.simpleName}should be WatchWarningStyler type")
            }
        }

        // Replaces the base DefaultPrioritySorter. Each watch and warning child overrides this the
        // same way.
        override fun createPrioritySorter(): DefaultPrioritySorter {
            return WatchWarningPrioritySorter()
        }

        override fun getAnalyticsName(): String = "watches-and-warnings-marine"

    },
    /**
     * Differs from the other watch and warning children in its filler. The styler takes only the
     * tornado color pair, while the filler below receives both an "other" pair and a tornado pair.
     */
    WATCHES_WARNINGS_SEVERE(null, null, R.string.severe_weather_layer_name, R.drawable.ic_twc_severe_24dp, listOf("608"), 0.85f,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY,
        isPremium = true) {
        override fun createFeatureStyler(context: Context, pangeaMap: PangeaMap, units: Units): FeatureStyler {
            return WatchWarningStyler(
                    context,
                    R.color.tornado_watches_and_warnings_severe_polygon_fill_color,
                    R.color.tornado_watches_and_warnings_severe_polygon_stroke_color
            )
        }

        // Argument order is the "other" fill and stroke first, then the tornado fill and stroke,
        // then opacity. Swapping the pairs would swap which polygons get which colors.
        override fun createLayerGroupFiller(context: Context, opacity: Float): LayerGroupFiller? {
            return SevereWeatherFilterWatchWarningLayerGroupFiller(
                context,
                R.color.other_watches_and_warnings_severe_polygon_fill_color,
                R.color.other_watches_and_warnings_severe_polygon_stroke_color,
                R.color.tornado_watches_and_warnings_severe_polygon_fill_color,
                R.color.tornado_watches_and_warnings_severe_polygon_stroke_color,
                opacity
            )
        }

        override fun createOverlayRenderer(context: Context, styler: FeatureStyler): OverlayRenderer? {
            if (styler is WatchWarningStyler) {
                return StyledPathRenderer(context, styler.getStyles())
            } else {
                throw IllegalArgumentException("Styler (${styler::class.java.simpleName}should be WatchWarningStyler type")
            }
        }

        override fun createPrioritySorter(): DefaultPrioritySorter {
            return WatchWarningPrioritySorter()
        }

        override fun getAnalyticsName(): String = "watches-and-warnings-severe"

    },

    /**
     * Same wiring as WATCHES_WARNINGS_MARINE, with the flood color pair in both the styler and the
     * filler.
     */
    WATCHES_WARNINGS_FLOOD(null, null, R.string.severe_weather_layer_name, R.drawable.ic_twc_severe_24dp, listOf("609"), 0.85f,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY,
        isPremium = true) {
        override fun createFeatureStyler(context: Context, pangeaMap: PangeaMap, units: Units): FeatureStyler {
            return WatchWarningStyler(
                context,
                R.color.watches_and_warnings_flood_polygon_fill_color,
                R.color.watches_and_warnings_flood_polygon_stroke_color
            )
        }

        override fun createLayerGroupFiller(context: Context, opacity: Float): LayerGroupFiller? {
            return FilterWatchWarningLayerGroupFiller(
                context,
                R.color.watches_and_warnings_flood_polygon_fill_color,
                R.color.watches_and_warnings_flood_polygon_stroke_color,
                opacity
            )
        }

        override fun createOverlayRenderer(context: Context, styler: FeatureStyler): OverlayRenderer? {
            if (styler is WatchWarningStyler) {
                return StyledPathRenderer(context, styler.getStyles())
            } else {
                throw IllegalArgumentException("Styler (${styler::class.java.simpleName}should be WatchWarningStyler type")
            }
        }

        override fun createPrioritySorter(): DefaultPrioritySorter {
            return WatchWarningPrioritySorter()
        }

        override fun getAnalyticsName(): String = "watches-and-warnings-flood"

    },
    /**
     * Same wiring as WATCHES_WARNINGS_MARINE, with the winter color pair.
     */
    WATCHES_WARNINGS_WINTER(null, null, R.string.severe_weather_layer_name, R.drawable.ic_twc_severe_24dp, listOf("610"), 0.85f,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY,
        isPremium = true) {
        override fun createFeatureStyler(context: Context, pangeaMap: PangeaMap, units: Units): FeatureStyler {
            return WatchWarningStyler(
                context,
                R.color.watches_and_warnings_winter_polygon_fill_color,
                R.color.watches_and_warnings_winter_polygon_stroke_color
            )
        }

        override fun createLayerGroupFiller(context: Context, opacity: Float): LayerGroupFiller? {
            return FilterWatchWarningLayerGroupFiller(
                context,
                R.color.watches_and_warnings_winter_polygon_fill_color,
                R.color.watches_and_warnings_winter_polygon_stroke_color,
                opacity
            )
        }

        override fun createOverlayRenderer(context: Context, styler: FeatureStyler): OverlayRenderer? {
            if (styler is WatchWarningStyler) {
                return StyledPathRenderer(context, styler.getStyles())
            } else {
                throw IllegalArgumentException("Styler (${styler::class.java.simpleName}should be WatchWarningStyler type")
            }
        }

        override fun createPrioritySorter(): DefaultPrioritySorter {
            return WatchWarningPrioritySorter()
        }

        override fun getAnalyticsName(): String = "watches-and-warnings-winter"

    },
    /**
     * Same wiring as WATCHES_WARNINGS_MARINE, with the "other" color pair.
     */
    WATCHES_WARNINGS_OTHER(null, null, R.string.severe_weather_layer_name, R.drawable.ic_twc_severe_24dp, listOf("611"), 0.85f,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY,
        isPremium = true) {
        override fun createFeatureStyler(context: Context, pangeaMap: PangeaMap, units: Units): FeatureStyler {
            return WatchWarningStyler(
                    context,
                    R.color.watches_and_warnings_other_polygon_fill_color,
                    R.color.watches_and_warnings_other_polygon_stroke_color
            )
        }

        override fun createLayerGroupFiller(context: Context, opacity: Float): LayerGroupFiller? {
            return FilterWatchWarningLayerGroupFiller(
                    context,
                    R.color.watches_and_warnings_other_polygon_fill_color,
                    R.color.watches_and_warnings_other_polygon_stroke_color,
                    opacity
            )
        }

        override fun createOverlayRenderer(context: Context, styler: FeatureStyler): OverlayRenderer? {
            if (styler is WatchWarningStyler) {
                return StyledPathRenderer(context, styler.getStyles())
            } else {
                throw IllegalArgumentException("Styler (${styler::class.java.simpleName}should be WatchWarningStyler type")
            }
        }

        override fun createPrioritySorter(): DefaultPrioritySorter {
            return WatchWarningPrioritySorter()
        }

        override fun getAnalyticsName(): String = "watches-and-warnings-other"

    },
    /**
     * Same wiring as WATCHES_WARNINGS_MARINE, with the tropical color pair. It is the last child
     * that WATCHES_WARNINGS lists, so it must stay declared above that entry.
     */
    WATCHES_WARNINGS_TROPICAL(null, null, R.string.severe_weather_layer_name, R.drawable.ic_twc_severe_24dp, listOf("612"), 0.85f,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY,
        isPremium = true) {
        override fun createFeatureStyler(context: Context, pangeaMap: PangeaMap, units: Units): FeatureStyler {
            return WatchWarningStyler(
                context,
                R.color.watches_and_warnings_tropical_polygon_fill_color,
                R.color.watches_and_warnings_tropical_polygon_stroke_color
            )
        }

        override fun createLayerGroupFiller(context: Context, opacity: Float): LayerGroupFiller? {
            return FilterWatchWarningLayerGroupFiller(
                context,
                R.color.watches_and_warnings_tropical_polygon_fill_color,
                R.color.watches_and_warnings_tropical_polygon_stroke_color,
                opacity
            )
        }

        override fun createOverlayRenderer(context: Context, styler: FeatureStyler): OverlayRenderer? {
            if (styler is WatchWarningStyler) {
                return StyledPathRenderer(context, styler.getStyles())
            } else {
                throw IllegalArgumentException("Styler (${styler::class.java.simpleName}should be WatchWarningStyler type")
            }
        }

        override fun createPrioritySorter(): DefaultPrioritySorter {
            return WatchWarningPrioritySorter()
        }

        override fun getAnalyticsName(): String = "watches-and-warnings-tropical"

    },
    /**
     * Collection entry for the six children above. It has no keys or product ids of its own, so it
     * sits below the roads and has an empty raster product, and only its children carry feature
     * data.
     */
    WATCHES_WARNINGS(null, null, R.string.severe_weather_layer_name, R.drawable.ic_twc_alert_24dp, listOf(""), 0.85f,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY,
        layerTypes = listOf(
            WATCHES_WARNINGS_MARINE,
            WATCHES_WARNINGS_SEVERE,
            WATCHES_WARNINGS_FLOOD,
            WATCHES_WARNINGS_WINTER,
            WATCHES_WARNINGS_OTHER,
            WATCHES_WARNINGS_TROPICAL
        ),
        isPremium = true) {
        override fun getAnalyticsName(): String = "watches-and-warnings"
    },

    /**
     * Has both observed and forecast keys plus the 8-hour validity, giving a raster product with
     * one identifier in each list.
     */
    RADAR("twcRadarMosaic", "radarFcst", R.string.radar_layer_name, R.drawable.ic_twc_radar_24dp, listOf(""), 0.85f, false,
        resSubStringId = R.string.radar_layer_sub_name,
        validity = TimeUnit.HOURS.toMillis(8)) {
        override fun getAnalyticsName(): String = "radar"
    },
    /**
     * Observed-only raster entry whose analytics name uses an underscore, unlike the hyphenated
     * names of the other entries.
     */
    HD_RADAR("twc250RadarMosaic", null, R.string.hd_radar_layer_name, R.drawable.ic_twc_radar_24dp, listOf(""), 0.85f, true,
        resSubStringId = R.string.hd_radar_layer_sub_name,
        validity = TimeUnit.HOURS.toMillis(8)) {
        override fun getAnalyticsName(): String = "radar_250m"
    },
    RADAR_CLOUDS("satrad", "satradFcst", R.string.radar_clouds_layer_name, R.drawable.ic_twc_radar_24dp, listOf(""), 0.85f, true,
        resSubStringId = R.string.radar_layer_sub_name,
        validity = TimeUnit.HOURS.toMillis(8)) {
        override fun getAnalyticsName(): String = "radar-clouds"
    },
    /**
     * Passes 0 for resIconId and full opacity, and has no keys, so its raster product is two empty
     * lists.
     */
    SINGLE_SITE_RADAR(null, null, R.string.single_site_standalone_layer_name, 0, listOf(""), 1.0f, true) {
        override fun getAnalyticsName(): String = "single-site-radar"
    },
    /**
     * Point feature entry drawn at full opacity. supportChangeOpacity is false for it, so the 1.0
     * value is fixed.
     */
    WEATHER_POINTS_TEMPERATURE(null, null, R.string.temperature_layer_name, R.drawable.ic_local_weather_points_24dp, listOf("660"), 1.0f,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY,
        isPremium = false) {
        // The caller's units go to the styler, so the displayed values follow the unit setting.
        override fun createFeatureStyler(context: Context, pangeaMap: PangeaMap, units: Units): FeatureStyler {
            return WeatherPointsTempFeatureStyler(context, units)
        }

        // Checks the styler type before building a path renderer from its styles, and throws for
        // any other type. That makes the pairing with createFeatureStyler a precondition.
        override fun createOverlayRenderer(context: Context, styler: FeatureStyler): OverlayRenderer? {
            if (styler is WeatherPointsTempFeatureStyler) {
                return StyledPathRenderer(context, styler.styles)
            } else {
                throw IllegalArgumentException("Styler (${styler::class.java.simpleName}should be WatchWarningStyler type")
            }
        }

        // The computer reads the single field named "temperature".
        override fun createFeatureComputer(): FeatureComputer {
            return WeatherPointsDefaultComputer("temperature")
        }

        override fun getAnalyticsName(): String = "temperature"

        // Returns false here and in every other point entry, overriding the base value of true.
        override fun supportChangeOpacity(): Boolean = false

    },
    /**
     * Shares its styler class with WEATHER_POINTS_TEMPERATURE and reads the "feelsLike" field. Its
     * analytics name repeats that of FEELS_LIKE, so analytics names cannot identify a single
     * entry.
     */
    WEATHER_POINTS_FEELSLIKE(null, null, R.string.feels_like_layer_name, R.drawable.ic_local_weather_points_24dp, listOf("661"), 1.0f,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY,
        isPremium = false) {
        override fun createFeatureStyler(context: Context, pangeaMap: PangeaMap, units: Units): FeatureStyler {
            return WeatherPointsTempFeatureStyler(context, units)
        }

        override fun createOverlayRenderer(context: Context, styler: FeatureStyler): OverlayRenderer? {
            if (styler is WeatherPointsTextFeatureStyler) {
                return StyledPathRenderer(context, styler.styles)
            } else {
                throw IllegalArgumentException("Styler (${styler::class.java.simpleName}should be WatchWarningStyler type")
            }
        }

        override fun createFeatureComputer(): FeatureComputer {
            return WeatherPointsDefaultComputer("feelsLike")
        }

        override fun getAnalyticsName(): String = "temperature-feels-like"

        override fun supportChangeOpacity(): Boolean = false

    },
    /**
     * Positional false makes this point entry non-premium. It keeps the base
     * createOverlayRenderer, which returns null.
     */
    WEATHER_POINTS_SNOWDEPTH(null, null, R.string.snow_accumulation_layer_name, R.drawable.ic_local_weather_points_24dp, listOf("667"), 1.0f,
        false,
        resSubStringId = R.string.snow_accumulation_layer_sub_name,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        override fun createFeatureStyler(context: Context, pangeaMap: PangeaMap, units: Units): FeatureStyler {
            // Passes a one-decimal pattern and an integer pattern. The styler decides which one
            // applies to a given value.
            return WeatherPointsLengthFeatureStyler(context, units, "%.1f", "%d")
        }

        override fun createFeatureComputer(): FeatureComputer {
            return WeatherPointsSnowDepthComputer()
        }

        override fun getAnalyticsName(): String = "snow-depth"

        override fun supportChangeOpacity(): Boolean = false

    },
    WEATHER_POINTS_DEWPOINT(null, null, R.string.dewpoint_layer_name, R.drawable.ic_local_weather_points_24dp, listOf("664"), 1.0f,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY,
        isPremium = false) {
        override fun createFeatureStyler(context: Context, pangeaMap: PangeaMap, units: Units): FeatureStyler {
            return WeatherPointsTempFeatureStyler(context, units)
        }

        override fun createOverlayRenderer(context: Context, styler: FeatureStyler): OverlayRenderer? {
            if (styler is WeatherPointsTextFeatureStyler) {
                return StyledPathRenderer(context, styler.styles)
            } else {
                throw IllegalArgumentException("Styler (${styler::class.java.simpleName}should be WatchWarningStyler type")
            }
        }

        override fun createFeatureComputer(): FeatureComputer {
            return WeatherPointsDefaultComputer("dewpt")
        }

        override fun getAnalyticsName(): String = "dew-point"

        override fun supportChangeOpacity(): Boolean = false

    },
    /**
     * Uses the same format patterns as WEATHER_POINTS_RAIN_ACCUMULATION_FORECAST, except that the
     * forecast entry also uses two decimals here, while snow depth uses one.
     */
    WEATHER_POINTS_RAIN_ACCUMULATION(null, null, R.string.rain_accumulation_layer_name, R.drawable.ic_local_weather_points_24dp, listOf("666"), 1.0f,
        false,
        resSubStringId = R.string.weather_points_rain_accumulation_layer_sub_name,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        override fun createFeatureStyler(context: Context, pangeaMap: PangeaMap, units: Units): FeatureStyler {
            return WeatherPointsLengthFeatureStyler(context, units, "%.2f", "%d")
        }

        override fun createFeatureComputer(): FeatureComputer {
            return WeatherPointsRainAccumulationComputer()
        }

        override fun getAnalyticsName(): String = "rain-accumulation"

        override fun supportChangeOpacity(): Boolean = false

    },
    /**
     * Shares its product id with WEATHER_POINTS_RAIN_ACCUMULATION, so both join to the same
     * productIds. They differ only in their computer, their strings and their analytics name.
     */
    WEATHER_POINTS_RAIN_ACCUMULATION_FORECAST(null, null, R.string.forecasted_rain_accumulation_layer_name, R.drawable.ic_local_weather_points_24dp, listOf("666"), 1.0f,
        false,
        resSubStringId = R.string.forecast_rain_accum_layer_sub_name,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        override fun createFeatureStyler(context: Context, pangeaMap: PangeaMap, units: Units): FeatureStyler {
            return WeatherPointsLengthFeatureStyler(context, units, "%.2f", "%d")
        }

        override fun createFeatureComputer(): FeatureComputer {
            return WeatherPointsFcstRainAccumulationComputer()
        }

        override fun getAnalyticsName(): String = "forecasted-rain-accumulation-next-6-hours"

        override fun supportChangeOpacity(): Boolean = false

    },
    /**
     * Uses the percentage styler with no units, and the computer reads the "precpProbability"
     * field.
     */
    WEATHER_POINTS_CHANCE_PRECIP(null, null, R.string.chance_of_precip_layer_name, R.drawable.ic_local_weather_points_24dp, listOf("668"), 1.0f,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY,
        isPremium = false) {
        override fun createFeatureStyler(context: Context, pangeaMap: PangeaMap, units: Units): FeatureStyler {
            return WeatherPointsPercentageFeatureStyler(context)
        }

        override fun createOverlayRenderer(context: Context, styler: FeatureStyler): OverlayRenderer? {
            if (styler is WeatherPointsTextFeatureStyler) {
                return StyledPathRenderer(context, styler.styles)
            } else {
                throw IllegalArgumentException("Styler (${styler::class.java.simpleName}should be WatchWarningStyler type")
            }
        }

        override fun createFeatureComputer(): FeatureComputer {
            return WeatherPointsDefaultComputer("precpProbability")
        }

        override fun getAnalyticsName(): String = "chance-of-precip"

        override fun supportChangeOpacity(): Boolean = false

    },
    /**
     * The only point entry marked premium.
     */
    WEATHER_POINTS_WIND_SPEED_DIRECTION(null, null, R.string.wind_speed_direction_layer_name, R.drawable.ic_local_weather_points_24dp, listOf("663"), 1.0f,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY,
        isPremium = true) {
        override fun createFeatureStyler(context: Context, pangeaMap: PangeaMap, units: Units): FeatureStyler {
            // The two boolean flags go to the styler positionally. Their effect is defined by the
            // styler.
            return WeatherPointsWindDirectionSpeedFeatureStyler(context, units, true, true)
        }

        override fun createFeatureComputer(): FeatureComputer {
            // This computer is given two field names, "wdir" and "wspd", where the other point
            // entries pass one.
            return WeatherPointsDefaultComputer("wdir", "wspd")
        }

        override fun getAnalyticsName(): String = "wind-speed-direction"

        override fun supportChangeOpacity(): Boolean = false
    },
    /**
     * Unlike the percentage entries, this entry keeps the base createOverlayRenderer and so
     * returns null.
     */
    WEATHER_POINTS_SKY_CONDITION(null, null, R.string.sky_condition_layer_name, R.drawable.ic_local_weather_points_24dp, listOf("665"), 1.0f,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY,
        isPremium = false) {
        override fun createFeatureStyler(context: Context, pangeaMap: PangeaMap, units: Units): FeatureStyler {
            return WeatherPointsSkyConditionFeatureStyler(context)
        }

        override fun createFeatureComputer(): FeatureComputer {
            return WeatherPointsDefaultComputer("skyCover")
        }

        override fun getAnalyticsName(): String = "sky-condition"

        override fun supportChangeOpacity(): Boolean = false

    },
    /**
     * Same styler and renderer wiring as WEATHER_POINTS_CHANCE_PRECIP, reading the "rh" field.
     */
    WEATHER_POINTS_HUMIDITY(null, null, R.string.humidity_layer_name, R.drawable.ic_local_weather_points_24dp, listOf("662"), 1.0f,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY,
        isPremium = false) {
        override fun createFeatureStyler(context: Context, pangeaMap: PangeaMap, units: Units): FeatureStyler {
            return WeatherPointsPercentageFeatureStyler(context)
        }

        override fun createOverlayRenderer(context: Context, styler: FeatureStyler): OverlayRenderer? {
            if (styler is WeatherPointsTextFeatureStyler) {
                return StyledPathRenderer(context, styler.styles)
            } else {
                throw IllegalArgumentException("Styler (${styler::class.java.simpleName}should be WatchWarningStyler type")
            }
        }

        override fun createFeatureComputer(): FeatureComputer {
            return WeatherPointsDefaultComputer("rh")
        }

        override fun getAnalyticsName(): String = "humidity"

        override fun supportChangeOpacity(): Boolean = false

    },
    /**
     * Feature entry that overrides only the styler, so it uses the default computer, sorter and
     * priority sorter and no filler or renderer.
     */
    LIGHTNING(null, null, R.string.lightning_layer_name, R.drawable.ic_twc_lightning_24dp, listOf("605"), 1.0f, true,
        resSubStringId = R.string.lightning_layer_sub_name,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY) {
        override fun createFeatureStyler(context: Context, pangeaMap: PangeaMap, units: Units): FeatureStyler {
            return LightningFeatureStyler(context)
        }

        override fun getAnalyticsName(): String = "lightning"
    },
    /**
     * Uses the -1 default validity, because no validity is passed.
     */
    EARTHQUAKES(null, null, R.string.earthquakes_layer_name, R.drawable.ic_twc_earthquakes, listOf("601"), 1.0f, true) {
        override fun createFeatureStyler(context: Context, pangeaMap: PangeaMap, units: Units): FeatureStyler {
            return EarthQuakesFeatureStyler(context)
        }

        override fun getAnalyticsName(): String = "earthquakes"
    },
    /**
     * The only entry that uses the hurricane validity constant in place of the default feature
     * validity.
     */
    HURRICANE(null, null, R.string.hurricane_layer_name, R.drawable.ic_twc_hurricane_24dp, listOf("9066"), 1.0f,
        validity = AppConstants.HURRICANE_FEATURE_LAYER_VALIDITY,
        isPremium = false) {
        override fun createFeatureStyler(context: Context, pangeaMap: PangeaMap, units: Units): FeatureStyler {
            return TropicalTrackStyler(context)
        }

        // Replaces DefaultFeatureSorter so the tropical track features are ordered by this sorter
        // before drawing.
        override fun createFeatureSorter(): FeatureSorter {
            return TropicalTrackSorter()
        }

        override fun getAnalyticsName(): String = "hurricane"
    },
    /**
     * Pairs a custom computer with a custom sorter, and its validity falls back to -1.
     */
    STORM_TRACKS(null, null, R.string.storm_tracks_standalone_layer_name, R.drawable.ic_storm_tracks, listOf("618"), 1.0f, true) {
        override fun createFeatureStyler(context: Context, pangeaMap: PangeaMap, units: Units): FeatureStyler {
            return StormCellsFeatureStyler(
                context
            )
        }

        // Supplies this entry's own computation step in place of DefaultFeatureComputer.
        override fun createFeatureComputer(): FeatureComputer {
            return StormCellsFeatureComputer()
        }

        override fun createFeatureSorter(): FeatureSorter {
            return StormCellSorter()
        }

        override fun getAnalyticsName(): String = "storm-tracks"
    },

    /**
     * Premium feature entry at 0.85 opacity. It keeps supportChangeOpacity as true, unlike the
     * point entries.
     */
    LOCAL_STORM_REPORTS(null, null, R.string.local_storm_reports_layer_name, R.drawable.ic_local_storm_reports_24dp, listOf("633"), 0.85f,
        validity = AppConstants.DEFAULT_FEATURE_LAYER_VALIDITY,
        isPremium = true) {
        override fun createFeatureStyler(context: Context, pangeaMap: PangeaMap, units: Units): FeatureStyler {
            return LocalStormReportsFeatureStyler(context)
        }

        override fun getAnalyticsName(): String = "local-storm-reports"

    };

    /**
     * Adds an integer-based lookup next to the enum's generated name-based valueOf. The two do not
     * clash because their parameter types differ.
     */
    companion object {
        /**
         * Scans every entry for one whose ordinal equals id. For example, 0 returns TEMPERATURE
         * and 1 returns FEELS_LIKE. Inserting or reordering entries changes what a stored id
         * resolves to.
         */
        fun valueOf(id: Int): LayerType {
            for (type in values()) {
                if (type.ordinal == id) {
                    return type
                }
            }

            // Reached for a negative id or for any id at or beyond the number of entries.
            throw IllegalArgumentException("No such id exist for LayerType: $id")
        }
    }

    /**
     * True only for WATER_TEMPERATURE and WATCHES_WARNINGS, the two entries given a non-empty
     * layerTypes.
     */
    fun isCollectionOfLayerTypes() = layerTypes.isNotEmpty()

    /**
     * Every entry must supply a name. The returned names are not unique across entries.
     */
    abstract fun getAnalyticsName(): String

    /**
     * The default ignores subLayers and uses the entry's own constructor keys. Only SATELLITE and
     * HD_SATELLITE read the options.
     */
    open fun getRasterProduct(subLayers: SubLayers) = createRasterProduct(observedProductKey, futureProductKey)

    /**
     * Defaults to true. Each point entry returns false.
     */
    open fun supportChangeOpacity() : Boolean = true

    /**
     * The default styler uses only the context. Entries that need units or the map override this
     * method.
     */
    open fun createFeatureStyler(context: Context, pangeaMap: PangeaMap, units: Units) : FeatureStyler = DefaultFeatureStyler(context)

    /**
     * Entries without their own data step fall back to this default computer.
     */
    open fun createFeatureComputer() : FeatureComputer = DefaultFeatureComputer()

    /**
     * Overridden only by HURRICANE and STORM_TRACKS.
     */
    open fun createFeatureSorter() : FeatureSorter = DefaultFeatureSorter()

    /**
     * Turns each non-null key into a single identifier and each null key into an empty list. For
     * example, ("sat", "cloudsFcst") gives one identifier per list, while (null, null) gives two
     * empty lists.
     */
    internal fun createRasterProduct(observedProductKey: String?, futureProductKey: String?): RasterProduct {
        val observedList: List<ProductIdentifier> = if (observedProductKey == null) {
            listOf()
        } else {
            // The observed and forecast identifiers are built the same way, with the same type
            // value; only the key differs.
            listOf(ProductIdentifierBuilder().setProductKey(ProductKey(observedProductKey)).setType(1).build())
        }

        // Handled separately from the observed key, so an entry can have a forecast list without
        // an observed one, as SNOW_FORECAST does.
        val futureList = if (futureProductKey == null) {
            listOf()
        } else {
            listOf(ProductIdentifierBuilder().setProductKey(ProductKey(futureProductKey)).setType(1).build())
        }

        // The observed list is always the first argument and the forecast list the second.
        return RasterProduct(observedList, futureList)
    }

    /**
     * Only the watch and warning children override this with their own sorter.
     */
    open fun createPrioritySorter(): DefaultPrioritySorter {
        return DefaultPrioritySorter()
    }

    /**
     * Returns null unless the entry is a watch and warning child. Those children build fillers
     * that take the caller's opacity.
     */
    open fun createLayerGroupFiller(context: Context, @FloatRange(from = 0.0, to = 1.0) opacity: Float): LayerGroupFiller? = null

    /**
     * Returns null unless overridden. Every override either returns a renderer or throws on a
     * mismatched styler type.
     */
    open fun createOverlayRenderer(context: Context, styler: FeatureStyler): OverlayRenderer? = null

    /**
     * Joins the product ids with commas. A list holding one empty string gives an empty result,
     * and a single id gives just that id. The emptiness of this value decides layerPosition.
     */
    val productIds: String = TextUtils.join(",", productIdList.toTypedArray())

    /**
     * Entries fed by the feature server (they carry product ids) draw above the roads; raster
     * entries draw below them.
     */
    val layerPosition: LayerPosition
        get() = if (productIds.isEmpty()) LayerPosition.BELOW_ROADS else LayerPosition.ABOVE_ROADS
}
