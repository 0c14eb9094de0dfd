/*
 * Shows the first computed value of a point feature as a non-clickable percentage marker rounded
 * to the nearest ten, or "--%" when that value is not an integer. Features without computed values
 * use the parent styler's overlay.
 */
package com.valdara.android.radar.ui.layers.overlay

import android.content.Context
import com.weather.pangea.model.feature.PointFeature
import com.weather.pangea.model.overlay.Overlay
import com.weather.pangea.model.overlay.TextMarkerBuilder
import com.valdara.android.radar.logging.LogUtils
import kotlin.math.roundToInt

class WeatherPointsPercentageFeatureStyler(context: Context) : WeatherPointsTextFeatureStyler(context) {

    companion object {

        private val TAG = WeatherPointsPercentageFeatureStyler::class.java.simpleName
    }

    override fun createOverlayForPoint(feature: PointFeature): Overlay {
        val computedValues = feature.computed as ArrayList<String>
        if (computedValues.isNotEmpty()) {
            var computedValueInteger: Int
            try {
                computedValueInteger = roundToNearest10(computedValues[0].toInt())
            } catch (exception: NumberFormatException) {
                // Rounding only yields multiples of ten, so -1 marks a failed parse, such as the
                // "--" placeholder, without clashing with any real value.
                computedValueInteger = -1
                LogUtils.d(TAG, "error while parsing value for weather point.")
            }
            val valueStr = if (computedValueInteger != -1) "$computedValueInteger%" else "--%"
            val marker = TextMarkerBuilder()
                    .setGeoPoint(feature.geoCenter)
                    .setText(valueStr)
                    .setTextStyle(textStyle).build()
            marker.isClickable = false
            return marker
        }
        return super.createOverlayForPoint(feature)
    }

    private fun roundToNearest10(value: Int): Int {
        // Divides by ten and rounds half up, so 47 gives 50, 45 gives 50 and 44 gives 40.
        return (value / 10f).roundToInt() * 10
    }
}
