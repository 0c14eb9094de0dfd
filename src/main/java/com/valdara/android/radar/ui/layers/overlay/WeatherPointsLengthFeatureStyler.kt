/*
 * Draws a non-clickable text marker at a point feature's center that shows the first computed
 * value as a length, in whole centimeters for metric units or in inches otherwise. Features
 * without computed values fall back to the parent styler's overlay.
 */
package com.valdara.android.radar.ui.layers.overlay

import android.content.Context
import com.weather.pangea.model.feature.PointFeature
import com.weather.pangea.model.overlay.Overlay
import com.weather.pangea.model.overlay.TextMarkerBuilder
import com.valdara.android.radar.MeasurementUnitsConverter
import com.valdara.android.radar.app.settings.Units
import java.util.Locale
import java.util.Scanner

class WeatherPointsLengthFeatureStyler(context: Context,
                                       private val units: Units,
                                       private val imperialFormatter: String,
                                       private val metricFormatter: String) : WeatherPointsTextFeatureStyler(context) {

    private var defaultLengthValue = 0.0

    override fun createOverlayForPoint(feature: PointFeature): Overlay {
        val computedValues = feature.computed as ArrayList<String>
        if (computedValues.isNotEmpty()) {
            val lengthValue = computedValues[0]
            var valueNumber: Double = defaultLengthValue
            // Tries an int before a double, reading numbers in the default locale's format; text
            // that is neither, such as "--", leaves 0.0.
            val scanner = Scanner(lengthValue)
            if (scanner.hasNextInt()) {
                valueNumber = scanner.nextInt().toDouble()
            } else if (scanner.hasNextDouble()) {
                valueNumber = scanner.nextDouble()
            }
            var valueString: String
            var valueUnitString: String
            if (Units.METRIC == units) {
                val centimetersLengthValue = MeasurementUnitsConverter.inchesToCentimeters(valueNumber)
                // toInt truncates the converted value, so metricFormatter must accept an integer
                // argument.
                valueString = String.format(Locale.getDefault(), metricFormatter, centimetersLengthValue.toInt())
                valueUnitString = " cm"
            } else {
                // Whole values drop their decimals, so 2.0 shows as 2'' while 0.25 goes through
                // imperialFormatter.
                val formatter = if (0.0 == valueNumber % 1) "%.0f" else imperialFormatter
                valueString = String.format(Locale.getDefault(), formatter, valueNumber)
                valueUnitString = "\'\'"
            }
            val markerStr = valueString + valueUnitString
            val marker = TextMarkerBuilder()
                    .setGeoPoint(feature.geoCenter)
                    .setText(markerStr)
                    .setTextStyle(textStyle).build()
            marker.isClickable = false
            return marker
        }
        return super.createOverlayForPoint(feature)
    }
}
