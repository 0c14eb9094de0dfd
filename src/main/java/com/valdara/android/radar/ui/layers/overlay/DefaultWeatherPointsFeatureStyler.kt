/*
 * Draws point features as plain text labels, taking the label from the first element of the
 * feature's computed list and falling back to the parent styler when that list is empty. Label
 * size, halo width and colours come from dimension resources and theme attributes and are combined
 * once, at construction, into a shared text style reused for every label.
 */
package com.valdara.android.radar.ui.layers.overlay

import android.content.Context
import android.util.TypedValue
import com.twc.radar.R
import com.weather.pangea.model.feature.PointFeature
import com.weather.pangea.model.overlay.Overlay
import com.weather.pangea.model.overlay.TextMarkerBuilder
import com.weather.pangea.model.overlay.TextStyle
import com.weather.pangea.model.overlay.TextStyleBuilder

open class DefaultWeatherPointsFeatureStyler(protected val context: Context) : DefaultWithOpacityFeatureStyler(context) {
    val textFont: String = "Roboto Bold"

    val textStrokeSize: Int =
        context.resources.getDimension(R.dimen.local_weather_points_text_stroke_width).toInt()

    val textStrokeColor: Int =
        resolveColorFromAttributes(context, R.attr.MapLocalWeatherPointsTextStrokeColor)

    protected val textSize: Int =
        context.resources.getDimension(R.dimen.local_weather_points_text_size).toInt()

    protected val textColor: Int =
        resolveColorFromAttributes(context, R.attr.MapLocalWeatherPointsTextColor)

    /**
     * Built during construction, so it captures opacity as it is at that moment (the parent
     * default 1f); assigning opacity afterwards does not change this style.
     */
    protected val textStyle: TextStyle = TextStyleBuilder()
        .setSize(textSize)
        .setHaloWidth(textStrokeSize)
        .setLineHeight(textSize)
        .setHaloColor(textStrokeColor)
        .setColor(textColor)
        .setFont(textFont)
        .setOpacity(opacity)
        .build()


    override fun createOverlayForPoint(feature: PointFeature): Overlay {
        // The computed value is expected to be an ArrayList; any other type makes this cast throw.
        val list = feature.computed as ArrayList<*>
        if (!list.isEmpty()) {
            val label = list.get(0) as String
            val textMarker = TextMarkerBuilder()
                .setGeoPoint(feature.geoCenter)
                .setText(label)
                .setTextStyle(textStyle)
                .build()
            // Labels are made non-clickable, so taps do not select them.
            textMarker.isClickable = false
            return textMarker
        } else {
            return super.createOverlayForPoint(feature)
        }

    }

    /**
     * Resolves a theme attribute into a colour int, following references because resolveRefs is
     * true; the resolved data is returned as it is.
     */
    private fun resolveColorFromAttributes(context: Context, resId: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(resId, typedValue, true)
        return typedValue.data
    }
}
