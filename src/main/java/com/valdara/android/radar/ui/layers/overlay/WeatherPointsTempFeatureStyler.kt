/*
 * Shows each point's first computed element as a whole-degree temperature label. The input is
 * treated as Fahrenheit and converted to Celsius unless units is ENGLISH, and points with no
 * computed data go to the base styler.
 */
package com.valdara.android.radar.ui.layers.overlay

import android.content.Context
import com.weather.pangea.model.feature.PointFeature
import com.weather.pangea.model.overlay.Overlay
import com.weather.pangea.model.overlay.TextMarker
import com.weather.pangea.model.overlay.TextMarkerBuilder
import com.valdara.android.radar.MeasurementUnitsConverter
import com.valdara.android.radar.app.settings.Units

class WeatherPointsTempFeatureStyler(context: Context, private val units: Units) : WeatherPointsTextFeatureStyler(context) {

    override fun createOverlayForPoint(feature: PointFeature): Overlay {
        val computedElements = feature.computed as ArrayList<*>

        if (computedElements.isNotEmpty()) {
            // The element must be integer text; "72.5" or an empty string make toInt throw.
            val temperature = (computedElements[0] as String).toInt().toDouble()
            val valueToRender = if(Units.ENGLISH == units) temperature
                else MeasurementUnitsConverter.fahrenheitToCelsius(temperature)
            // toInt truncates toward zero, so 9.9 becomes "9°" and -2.7 becomes "-2°".
            val temperatureText: String = valueToRender.toInt().toString() + "°"
            val marker: TextMarker = TextMarkerBuilder()
                .setGeoPoint(feature.geoCenter)
                .setText(temperatureText)
                .setTextStyle(textStyle)
                .build()
            marker.isClickable = false
            return marker
        } else {
            return super.createOverlayForPoint(feature)
        }
    }
}
