/*
 * Draws each weather point whose first computed element names a known sky condition as a
 * translucent circle with a condition icon on top, and hands every other point to the base styler.
 * Icons come from SVG resources that init rasterizes into a map keyed by condition name, so init
 * must run before points are styled; until then the map is empty, and each named point is logged
 * and falls back. Both background styles are built once at construction and shared by every
 * circle, while the icon reads opacity on each call.
 */
package com.valdara.android.radar.ui.layers.overlay

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.twc.radar.R
import com.weather.pangea.model.feature.PointFeature
import com.weather.pangea.model.overlay.CircleMarker
import com.weather.pangea.model.overlay.CircleMarkerBuilder
import com.weather.pangea.model.overlay.FillStyle
import com.weather.pangea.model.overlay.FillStyleBuilder
import com.weather.pangea.model.overlay.IconBuilder
import com.weather.pangea.model.overlay.IconMarker
import com.weather.pangea.model.overlay.IconMarkerBuilder
import com.weather.pangea.model.overlay.Overlay
import com.weather.pangea.model.overlay.OverlayGroup
import com.weather.pangea.model.overlay.StrokeStyle
import com.weather.pangea.model.overlay.StrokeStyleBuilder
import com.valdara.android.radar.bitmaps.SvgUtils
import com.valdara.android.radar.logging.LogUtils
import com.valdara.android.radar.utils.AttrResolveUtils
import java.util.HashMap

class WeatherPointsSkyConditionFeatureStyler(context: Context) :
    DefaultWeatherPointsFeatureStyler(context) {

    companion object {
        private val TAG = WeatherPointsSkyConditionFeatureStyler::class.java.simpleName
        /**
         * Multiplied by the styler opacity when the fill style is built, so an opacity of 0.8
         * gives a fill opacity of 0.28.
         */
        private const val BACKGROUND_DEFAULT_OPACITY = 0.35f
        private const val BACKGROUND_STROKE_DEFAULT_OPACITY = 1.0f
    }

    /**
     * Filled only by putAndCheck; the same Drawable instance backs every icon drawn for a given
     * condition name.
     */
    private val skyCodeDrawableMap = HashMap<String, Drawable>()

    /**
     * getDimension returns pixels as a float and toInt truncates, so 23.6 px becomes 23.
     */
    private val iconSize =
            context.resources.getDimension(R.dimen.local_weather_points_sky_cover_icon_size).toInt()
    private val backgroundSize =
            context.resources.getDimension(R.dimen.local_weather_points_sky_cover_background_size).toInt()

    private val backgroundColor = AttrResolveUtils.resolveColor(context,
            R.attr.MapLocalWeatherPointsSkyConditionIconBackgroundColor)
    /**
     * The value of opacity at construction time is fixed into this style and the stroke style
     * below, whereas the icon marker reads opacity on each call.
     */
    private val backgroundFillStyle: FillStyle = FillStyleBuilder()
            .setColor(backgroundColor)
            .setOpacity(BACKGROUND_DEFAULT_OPACITY * opacity)
            .build()

    private val backgroundStrokeColor = AttrResolveUtils.resolveColor(context,
            R.attr.MapLocalWeatherPointsSkyConditionIconBackgroundStrokeColor)
    private val backgroundStrokeWidth =
            context.resources.getDimension(R.dimen.local_weather_points_sky_cover_background_stroke_width)
    private val backgroundStrokeStyle: StrokeStyle = StrokeStyleBuilder()
            .setColor(backgroundStrokeColor)
            .setWidth(backgroundStrokeWidth)
            .setOpacity(BACKGROUND_STROKE_DEFAULT_OPACITY * opacity)
            .build()

    /**
     * Rasterizes every condition icon and registers it under the exact name expected in the
     * computed data, so names must match character for character, including spaces and slashes.
     * Calling it again rasterizes everything anew, but each name is logged as a duplicate and the
     * first drawables are kept.
     */
    fun init(context: Context) {
        putAndCheck("Tornado", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_0))
        putAndCheck("Tropical Storm", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_1))
        putAndCheck("Strong Storms", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_3))
        putAndCheck("Rain to Snow Showers", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_5))
        putAndCheck("Rain / Sleet", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_6))
        putAndCheck("Freezing Drizzle", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_8))
        putAndCheck("Drizzle", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_9))
        putAndCheck("Rain", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_12))
        putAndCheck("Scattered Flurries", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_13))
        putAndCheck("Light Snow", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_14))
        putAndCheck("Blowing / Drifting Snow", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_15))
        putAndCheck("Hail", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_17))
        putAndCheck("Blowing Dust / Sandstorm", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_19))
        putAndCheck("Breezy", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_23))
        putAndCheck("Cloudy", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_26))
        putAndCheck("Mostly Cloudy", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_27))
        putAndCheck("Partly Cloudy", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_29))
        putAndCheck("Clear", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_31))
        putAndCheck("Sunny", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_32))
        putAndCheck("Fair / Mostly Clear", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_33))
        putAndCheck("Fair / Mostly Sunny", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_34))
        putAndCheck("Isolated Thunderstorms", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_37))
        putAndCheck("Thunderstorms", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_38))
        putAndCheck("Heavy Rain", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_40))
        putAndCheck("Scattered Snow Showers", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_41))
        putAndCheck("Heavy Snow", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_42))
        putAndCheck("Not Available (N/A)", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_44))
        putAndCheck("Scattered Showers", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_45))
        putAndCheck("Scattered Thunderstorms", createDrawableFromSvgRes(context, R.raw.ic_twc_skycode_47))
    }

    /**
     * Duplicate names are logged and skipped, so the first registration for a name wins.
     */
    private fun putAndCheck(name: String, drawable: Drawable) {
        if (skyCodeDrawableMap.containsKey(name)) {
            LogUtils.e(TAG, "Double adding same sky condition name: $name")
            return
        }
        skyCodeDrawableMap[name] = drawable
    }

    override fun createOverlayForPoint(feature: PointFeature): Overlay {
        // feature.computed must be an ArrayList and its first element a String, otherwise the
        // casts throw ClassCastException.
        val computedElements = feature.computed as ArrayList<*>
        if (computedElements.isNotEmpty()) {
            val skyConditionName = computedElements[0] as String
            // A name not in the map is logged and falls through to the base styler; an empty list
            // falls back without logging.
            if (skyCodeDrawableMap.containsKey(skyConditionName)) {
                val backgroundMarker: CircleMarker = CircleMarkerBuilder()
                        .setGeoPoint(feature.geoCenter)
                        .setRadius(backgroundSize / 2)
                        .setFillStyle(backgroundFillStyle)
                        .setStrokeStyle(backgroundStrokeStyle)
                        .build()
                backgroundMarker.isClickable = false
                val iconMarker: IconMarker = IconMarkerBuilder()
                        .setGeoPoint(feature.geoCenter)
                        .setIcon(IconBuilder(skyCodeDrawableMap[skyConditionName]).setHeight(iconSize).setWidth(
                                iconSize).build())
                        .setOpacity(opacity)
                        .build()
                iconMarker.isClickable = false
                return OverlayGroup(listOf(backgroundMarker, iconMarker))
            }
            LogUtils.e(TAG, "style: undefined sky condition name: $skyConditionName")
        }
        return super.createOverlayForPoint(feature)
    }

    private fun createDrawableFromSvgRes(context: Context, resourceId: Int): Drawable {
        // BitmapDrawable(Resources, Bitmap) takes its target density from the resources' display
        // metrics.
        return BitmapDrawable(context.resources,
                SvgUtils.createBitmapFromSvgResourceId(context.resources, resourceId))
    }

}
